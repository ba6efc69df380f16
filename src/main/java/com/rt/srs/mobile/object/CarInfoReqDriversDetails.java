/*
 * Holds one driver's details for a car info request: contact details, a three-line residential
 * address with state and postcode, marital status, gender, birth date and ic. It implements
 * Serializable and has one plain getter and setter per field.
 */
package com.rt.srs.mobile.object;

import java.io.Serializable;

/**
 * Every field is a String and starts as null. No setter checks its input, so formats such as those
 * of birthDate or postCode are not enforced here.
 */
public class CarInfoReqDriversDetails implements Serializable {
	private String name;
	private String email;
	private String mobileNo;
	private String state;
	private String postCode;
	/**
	 * The address is split across three separate fields, and callers decide how to join or fill
	 * them.
	 */
	private String residentialAddress1;
	private String residentialAddress2;
	private String residentialAddress3;
	private String maritalStatus;
	private String gender;
	private String birthDate;
	private String ic;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getMobileNo() {
		return mobileNo;
	}
	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getPostCode() {
		return postCode;
	}
	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}
	public String getResidentialAddress1() {
		return residentialAddress1;
	}
	public void setResidentialAddress1(String residentialAddress1) {
		this.residentialAddress1 = residentialAddress1;
	}
	public String getResidentialAddress2() {
		return residentialAddress2;
	}
	public void setResidentialAddress2(String residentialAddress2) {
		this.residentialAddress2 = residentialAddress2;
	}
	public String getResidentialAddress3() {
		return residentialAddress3;
	}
	public void setResidentialAddress3(String residentialAddress3) {
		this.residentialAddress3 = residentialAddress3;
	}
	public String getMaritalStatus() {
		return maritalStatus;
	}
	public void setMaritalStatus(String maritalStatus) {
		this.maritalStatus = maritalStatus;
	}
	public String getGender() {
		return gender;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public String getBirthDate() {
		return birthDate;
	}
	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}
	public String getIc() {
		return ic;
	}
	public void setIc(String ic) {
		this.ic = ic;
	}
}
