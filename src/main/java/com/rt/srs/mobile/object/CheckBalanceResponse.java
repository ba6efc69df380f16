package com.rt.srs.mobile.object;

public class CheckBalanceResponse {
	private String sResponseStatus;
	private String dBalance;

	public String getsResponseStatus() {
		return sResponseStatus;
	}
	public void setsResponseStatus(String sResponseStatus) {
		this.sResponseStatus = sResponseStatus;
	}
	public String getdBalance() {
		return dBalance;
	}
	public void setdBalance(String dBalance) {
		this.dBalance = dBalance;
	}
}
