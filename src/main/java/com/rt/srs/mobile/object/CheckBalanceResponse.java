package com.rt.srs.mobile.object;

/** The agent's balance as the server reports it; sResponseStatus is QUERY_SUCCESS when it was read. */
public class CheckBalanceResponse {
	private boolean CheckBalanceResult;
	private String sResponseStatus;
	private String dBalance;

	public boolean isCheckBalanceResult() { return CheckBalanceResult; }
	public void setCheckBalanceResult(boolean checkBalanceResult) { this.CheckBalanceResult = checkBalanceResult; }
	public String getsResponseStatus() { return sResponseStatus; }
	public void setsResponseStatus(String sResponseStatus) { this.sResponseStatus = sResponseStatus; }
	public String getdBalance() { return dBalance; }
	public void setdBalance(String dBalance) { this.dBalance = dBalance; }
}
