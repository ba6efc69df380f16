package com.rt.srs.mobile.object;

/**
 * A shipping address the agent typed on the payment screen; SessionPrefs keeps the list.
 */
public class AddressObj {

	private String name, address1, address2, passcode, state, emailAddess, mobileNumber;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAddress1() {
		return address1;
	}
	public void setAddress1(String address1) {
		this.address1 = address1;
	}
	public String getAddress2() {
		return address2;
	}
	public void setAddress2(String address2) {
		this.address2 = address2;
	}
	public String getPasscode() {
		return passcode;
	}
	public void setPasscode(String passcode) {
		this.passcode = passcode;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getEmailAddess() {
		return emailAddess;
	}
	public void setEmailAddess(String emailAddess) {
		this.emailAddess = emailAddess;
	}
	public String getMobileNumber() {
		return mobileNumber;
	}
	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}
}
