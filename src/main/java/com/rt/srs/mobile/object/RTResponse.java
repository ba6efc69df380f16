package com.rt.srs.mobile.object;

public class RTResponse {
	private String sResponseMessage;
	/**
	 * The fee is kept as text, and nothing here parses it as a number.
	 */
	private String sfee;

	/**
	 * @return the sfee
	 */
	public String getSfee() {
		return sfee;
	}
	/**
	 * @return the sResponseMessage
	 */
	public String getsResponseMessage() {
		return sResponseMessage;
	}
	/**
	 * @return the resultBoolean
	 */
	public boolean isResultBoolean() {
		return ResultBoolean;
	}
	/**
	 * This is declared below its getter, which Java allows, and it reads false until
	 * setResultBoolean is called.
	 */
	private boolean ResultBoolean;
	
	/**
	 * @param resultBoolean the ResultBoolean to set
	 */
	public void setResultBoolean(boolean resultBoolean) {
		this.ResultBoolean = resultBoolean;
	}
	/**
	 * @param sfee the sfee to set
	 */
	public void setSfee(String sfee) {
		this.sfee = sfee;
	}
	/**
	 * @param sResponseMessage the sResponseMessage to set
	 */
	public void setsResponseMessage(String sResponseMessage) {
		this.sResponseMessage = sResponseMessage;
	}
	
	

}
