/*
 * Adds one passenger's personal and contact details, a client transaction id and a debug flag to
 * the flight data inherited from FlightObj, so one object carries both the flight and the person
 * booking it. Because FlightObj implements Serializable, this subclass is serializable too, and
 * its added fields are written along with the inherited ones.
 */
package com.rt.srs.mobile.object;

public class FlightBookingInfo extends FlightObj {
	private String GivenName;
	private String Surname;
	private String CountryOfIssue;
	private String Nationality;
	private String Passport;
	private String Phone;
	private String DOB;
	private String Email;
	private String sClientTxID;
	
	
	/**
	 * A Boolean object rather than a primitive, so it stays null until setDebug is called, and a
	 * caller unboxing getDebug() must handle that null.
	 */
	private Boolean isDebug;
	
	public String getCountryOfIssue() {
		return CountryOfIssue;
	}
	public String getDOB() {
		return DOB;
	}
	public Boolean getDebug() {
		return isDebug;
	}
	public String getEmail() {
		return Email;
	}
	public String getGivenName() {
		return GivenName;
	}
	public String getNationality() {
		return Nationality;
	}
	
	public String getPassport() {
		return Passport;
	}
	public String getPhone() {
		return Phone;
	}
	public String getSurname() {
		return Surname;
	}
	public String getsClientTxID() {
		return sClientTxID;
	}
	public void setCountryOfIssue(String countryOfIssue) {
		CountryOfIssue = countryOfIssue;
	}
	public void setDOB(String dOB) {
		DOB = dOB;
	}
	public void setDebug(Boolean isDebug) {
		this.isDebug = isDebug;
	}
	public void setEmail(String email) {
		Email = email;
	}
	public void setGivenName(String givenName) {
		GivenName = givenName;
	}
	public void setNationality(String nationality) {
		Nationality = nationality;
	}
	public void setPassport(String passport) {
		Passport = passport;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public void setSurname(String surname) {
		Surname = surname;
	}
	public void setsClientTxID(String sClientTxID) {
		this.sClientTxID = sClientTxID;
	}
	
	
	

		
}
