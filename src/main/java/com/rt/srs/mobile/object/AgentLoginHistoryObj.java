/*
 * A login record: eight public String fields on an agent login (number, server key, device,
 * channel, IP address, status, location, agent name). Callers can read and write each field
 * directly or through the matching getter and setter.
 */
package com.rt.srs.mobile.object;

/**
 * Each setter assigns the field without this. because the parameter starts lowercase and the field
 * uppercase, so the names never clash.
 */
public class AgentLoginHistoryObj {

	public String MSISDN;
	public String ServerKey;
	public String DeviceID;
	public String Channel;
	public String IPAddress;
	public String LoginStatus;
	public String Location;
	/**
	 * AgentName has no getter or setter, unlike the other seven fields, so accessor-based code
	 * never sees it and only direct field access reaches it.
	 */
	public String AgentName;
	
	public String getChannel() {
		return Channel;
	}
	public String getDeviceID() {
		return DeviceID;
	}
	public String getIPAddress() {
		return IPAddress;
	}
	public String getLocation() {
		return Location;
	}
	public String getLoginStatus() {
		return LoginStatus;
	}
	public String getMSISDN() {
		return MSISDN;
	}
	public String getServerKey() {
		return ServerKey;
	}
	public void setChannel(String channel) {
		Channel = channel;
	}
	public void setDeviceID(String deviceID) {
		DeviceID = deviceID;
	}
	public void setIPAddress(String iPAddress) {
		IPAddress = iPAddress;
	}
	public void setLocation(String location) {
		Location = location;
	}
	public void setLoginStatus(String loginStatus) {
		LoginStatus = loginStatus;
	}
	public void setMSISDN(String mSISDN) {
		MSISDN = mSISDN;
	}
	public void setServerKey(String serverKey) {
		ServerKey = serverKey;
	}
	
	
	
}
