package com.rt.srs.mobile.object;

public class DeviceLoginResponse {
	private boolean DeviceLoginResult;
	private int sClientID;
	private boolean bVerifyTac;
	private boolean bUpdatePassword;
	private boolean bUpdateLocation;
	private String sMerchantName;
	private String sFasspayID;
	private String sParameter1;
	private String sParameter2;

	public boolean isDeviceLoginResult() {
		return DeviceLoginResult;
	}
	public void setDeviceLoginResult(boolean DeviceLoginResult) {
		this.DeviceLoginResult = DeviceLoginResult;
	}
	public int getsClientID() {
		return sClientID;
	}
	public void setsClientID(int sClientID) {
		this.sClientID = sClientID;
	}
	public boolean isbVerifyTac() {
		return bVerifyTac;
	}
	public void setbVerifyTac(boolean bVerifyTac) {
		this.bVerifyTac = bVerifyTac;
	}
	public boolean isbUpdatePassword() {
		return bUpdatePassword;
	}
	public void setbUpdatePassword(boolean bUpdatePassword) {
		this.bUpdatePassword = bUpdatePassword;
	}
	public boolean isbUpdateLocation() {
		return bUpdateLocation;
	}
	public void setbUpdateLocation(boolean bUpdateLocation) {
		this.bUpdateLocation = bUpdateLocation;
	}
	public String getsMerchantName() {
		return sMerchantName;
	}
	public void setsMerchantName(String sMerchantName) {
		this.sMerchantName = sMerchantName;
	}
	public String getsFasspayID() {
		return sFasspayID;
	}
	public void setsFasspayID(String sFasspayID) {
		this.sFasspayID = sFasspayID;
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
