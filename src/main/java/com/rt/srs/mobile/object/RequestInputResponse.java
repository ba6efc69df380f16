package com.rt.srs.mobile.object;

public class RequestInputResponse {

	/**
	 * A response that is never populated reports false here.
	 */
	private boolean RequestInputResult;
	/**
	 * The status and ID stay null until their setters run, and neither is checked or parsed.
	 */
	private String sResponseStatus;
	private String sResponseID;
	/**
	 * @return the requestInputResult
	 */
	public boolean isRequestInputResult() {
		return RequestInputResult;
	}
	
	/**
	 * @param requestInputResult the RequestInputResult to set
	 */
	public void setRequestInputResult(boolean requestInputResult) {
		this.RequestInputResult = requestInputResult;
	}
	/**
	 * @return the sResponseStatus
	 */
	public String getsResponseStatus() {
		return sResponseStatus;
	}
	/**
	 * @param sResponseStatus the sResponseStatus to set
	 */
	public void setsResponseStatus(String sResponseStatus) {
		this.sResponseStatus = sResponseStatus;
	}
	/**
	 * @return the sResponseID
	 */
	public String getsResponseID() {
		return sResponseID;
	}
	/**
	 * @param sResponseID the sResponseID to set
	 */
	public void setsResponseID(String sResponseID) {
		this.sResponseID = sResponseID;
	}
	
	
}
