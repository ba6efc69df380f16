/*
 * A per-server settings record: server id, name, key and URL, payment settings, three account and
 * bank pairs, display and helpline values, and push and feature flags. All state sits in private
 * fields reached only through getters and setters. Several accessor names differ from their field
 * names, so code that maps by accessor and code that maps by field see different property names.
 * The class implements Serializable, and every field is a String or an int.
 */
package com.rt.srs.mobile.object;

import java.io.Serializable;

/**
 * Accessors for the capitalized fields (AppIconURL, BillplzID, BillplzAPIKey) assign without
 * this., since their parameters differ only in case; the rest shadow their fields and need this.
 */
public class AgentServerResultObj implements Serializable{
	
	private String BillplzID;
	private String BillplzAPIKey;
	private String AppIconURL;
	/**
	 * serverId is the one primitive field, so an object that was never set reports 0 from
	 * getServerID, while every String field reports null.
	 */
	private int serverId;
	private String serverName;
	private String serverKey;
	private String url;
	private String momobileNumber;
	private String status;
	/**
	 * The three accounts and three banks are separate numbered fields, not an array, so adding a
	 * fourth means a new field, getter and setter for each.
	 */
	private String account1;
	private String account2;
	private String account3;
	private String bank1;
	private String bank2;
	private String bank3;
	private String accountName;
	private String color; 
	private String helpline;
	private String allowPn;
	private String gcmSenderId;
	private String iosenable;
	private String qpay99;
	
	public String getAccount1() {
		return account1;
	}
	public String getAccount2() {
		return account2;
	}
	public String getAccount3() {
		return account3;
	}
	public String getAccountName() {
		return accountName;
	}
	/**
	 * Under JavaBeans naming, getAllow_PN/setAllow_PN expose a property named allow_PN while the
	 * field is allowPn; a renamed accessor changes the name that accessor-based mappers use.
	 */
	public String getAllow_PN() {
		return allowPn;
	}
	public String getAppIconURL() {
		return AppIconURL;
	}
	public String getBank1() {
		return bank1;
	}
	public String getBank2() {
		return bank2;
	}
	public String getBank3() {
		return bank3;
	}
	public String getBillplzAPIKey() {
		return BillplzAPIKey;
	}
	public String getBillplzID() {
		return BillplzID;
	}
	/**
	 * The accessors spell it Colour (property colour) while the field is color, so accessor-based
	 * and field-based access use different names.
	 */
	public String getColour() {
		return color;
	}
	/**
	 * getGCM_Sender_ID and getServer_Key likewise expose underscored property names over camelCase
	 * fields gcmSenderId and serverKey.
	 */
	public String getGCM_Sender_ID() {
		return gcmSenderId;
	}
	public String getHelpLine() {
		return helpline;
	}
	public String getMOMobileNumber() {
		return momobileNumber;
	}
	public int getServerID() {
		return serverId;
	}
	public String getServerName() {
		return serverName;
	}
	public String getServer_Key() {
		return serverKey;
	}
	public String getStatus() {
		return status;
	}
	public String getURL() {
		return url;
	}
	public void setAccount1(String account1) {
		this.account1 = account1;
	}
	public void setAccount2(String account2) {
		this.account2 = account2;
	}
	public void setAccount3(String account3) {
		this.account3 = account3;
	}
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	public void setAllow_PN(String allowPn) {
		this.allowPn = allowPn;
	}
	public void setAppIconURL(String appIconURL) {
		AppIconURL = appIconURL;
	}
	public void setBank1(String bank1) {
		this.bank1 = bank1;
	}
	public void setBank2(String bank2) {
		this.bank2 = bank2;
	}
	public void setBank3(String bank3) {
		this.bank3 = bank3;
	}
	public void setBillplzAPIKey(String billplzAPIKey) {
		BillplzAPIKey = billplzAPIKey;
	}
	public void setBillplzID(String billplzID) {
		BillplzID = billplzID;
	}
	public void setColour(String color) {
		this.color = color;
	}
	public void setGCM_Sender_ID(String gcmSenderId) {
		this.gcmSenderId = gcmSenderId;
	}
	public void setHelpLine(String helpline) {
		this.helpline = helpline;
	}
	public void setMOMobileNumber(String momobileNumber) {
		this.momobileNumber = momobileNumber;
	}
	public void setServerID(int serverId) {
		this.serverId = serverId;
	}
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
	public void setServer_Key(String serverKey) {
		this.serverKey = serverKey;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setURL(String url) {
		this.url = url;
	}
	
}
