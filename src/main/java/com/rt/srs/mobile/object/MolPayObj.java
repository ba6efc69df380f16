/*
 * Holds one payment order's fields, all as Strings with plain getters and setters: order id,
 * amount, billing name, email, mobile and description, country and vcode. Accessor names follow
 * the snake_case field names, as in getBill_email.
 */
package com.rt.srs.mobile.object;

public class MolPayObj 
{
	private String orderid;
	/**
	 * amount is a String, so its number format is whatever the setter was given; nothing checks it
	 * here.
	 */
	private String amount;
	private String bill_name;
	private String bill_email;
	private String bill_mobile;
	private String bill_desc;
	private String country;
	/**
	 * vcode is stored and returned as given; nothing in this class computes or checks it.
	 */
	private String vcode;
	
	public String getAmount() {
		return amount;
	}
	public String getBill_desc() {
		return bill_desc;
	}
	public String getBill_email() {
		return bill_email;
	}
	public String getBill_mobile() {
		return bill_mobile;
	}
	public String getBill_name() {
		return bill_name;
	}
	public String getCountry() {
		return country;
	}
	public String getOrderid() {
		return orderid;
	}
	public String getVcode() {
		return vcode;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setBill_desc(String bill_desc) {
		this.bill_desc = bill_desc;
	}
	public void setBill_email(String bill_email) {
		this.bill_email = bill_email;
	}
	public void setBill_mobile(String bill_mobile) {
		this.bill_mobile = bill_mobile;
	}
	public void setBill_name(String bill_name) {
		this.bill_name = bill_name;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public void setVcode(String vcode) {
		this.vcode = vcode;
	}

	
	
}
