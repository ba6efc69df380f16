/*
 * Collects the parameters of a PIN request through setters only: client credentials, customer
 * account and mobile numbers, product price and ID, a remark and a response ID. The class has no
 * getters, so nothing in it reads the values back.
 */
package com.rt.srs.mobile.object;

public class RequestPINObject {
	private String sClientUserName;
	private String sClientPassword;
	private String sCustomerAccountNumber;
	private String sCustomerMobileNumber;
	/**
	 * dProductPrice is a string despite its d prefix, and no number format is checked.
	 */
	private String dProductPrice;
	private String sProductID;
	private String sRemark;
	private String sResponseID;

	public void setsClientUserName(String sClientUserName) {
		this.sClientUserName = sClientUserName;
	}
	public void setsClientPassword(String sClientPassword) {
		this.sClientPassword = sClientPassword;
	}
	public void setsCustomerAccountNumber(String sCustomerAccountNumber) {
		this.sCustomerAccountNumber = sCustomerAccountNumber;
	}
	public void setsCustomerMobileNumber(String sCustomerMobileNumber) {
		this.sCustomerMobileNumber = sCustomerMobileNumber;
	}
	public void setdProductPrice(String dProductPrice) {
		this.dProductPrice = dProductPrice;
	}
	public void setsProductID(String sProductID) {
		this.sProductID = sProductID;
	}
	public void setsRemark(String sRemark) {
		this.sRemark = sRemark;
	}
	public void setsResponseID(String sResponseID) {
		this.sResponseID = sResponseID;
	}
}
