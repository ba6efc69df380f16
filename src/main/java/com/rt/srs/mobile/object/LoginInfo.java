package com.rt.srs.mobile.object;

public class LoginInfo {
	private String sClientUserName;
	private String sClientPassword;
	private String sDeviceID;
	private String sState;
	private String sDistrict;
	private String sParameter1;
	private String sParameter2;

	public String getsClientUserName() {
		return sClientUserName;
	}
	public void setsClientUserName(String sClientUserName) {
		this.sClientUserName = sClientUserName;
	}
	public String getsClientPassword() {
		return sClientPassword;
	}
	public void setsClientPassword(String sClientPassword) {
		this.sClientPassword = sClientPassword;
	}
	public String getsDeviceID() {
		return sDeviceID;
	}
	public void setsDeviceID(String sDeviceID) {
		this.sDeviceID = sDeviceID;
	}
	public String getsState() {
		return sState;
	}
	public void setsState(String sState) {
		this.sState = sState;
	}
	public String getsDistrict() {
		return sDistrict;
	}
	public void setsDistrict(String sDistrict) {
		this.sDistrict = sDistrict;
	}
	public String getsParameter1() {
		return sParameter1;
	}
	public void setsParameter1(String sParameter1) {
		this.sParameter1 = sParameter1;
	}
	public String getsParameter2() {
		return sParameter2;
	}
	public void setsParameter2(String sParameter2) {
		this.sParameter2 = sParameter2;
	}
}
