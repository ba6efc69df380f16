package com.rt.srs.mobile.object;

public class TxInObj {
	
	/**
	 * Fields are capitalized while the accessors use camel-case names, so keep both in step when
	 * renaming.
	 */
	private String Code; 
	private String DateTime;
	private String ReloadNumber;
	private String ReloadTelco;
	/**
	 * The amount and date-time are plain strings, and no numeric or date validation happens in
	 * this class.
	 */
	private String ReloadAmount;
	
	/**
	 * @return the code
	 */
	public String getCode() {
		return Code;
	}
	/**
	 * @return the dateTime
	 */
	public String getDateTime() {
		return DateTime;
	}
	/**
	 * @return the reloadAmount
	 */
	public String getReloadAmount() {
		return ReloadAmount;
	}
	/**
	 * @return the reloadNumber
	 */
	public String getReloadNumber() {
		return ReloadNumber;
	}
	/**
	 * @return the reloadTelco
	 */
	public String getReloadTelco() {
		return ReloadTelco;
	}
	/**
	 * @param code the code to set
	 */
	public void setCode(String code) {
		this.Code = code;
	}
	/**
	 * @param dateTime the dateTime to set
	 */
	public void setDateTime(String dateTime) {
		this.DateTime = dateTime;
	}
	/**
	 * @param reloadAmount the reloadAmount to set
	 */
	public void setReloadAmount(String reloadAmount) {
		// The amount text is stored as given, including null or empty values, so callers must
		// parse it themselves.
		this.ReloadAmount = reloadAmount;
	}
	/**
	 * @param reloadNumber the reloadNumber to set
	 */
	public void setReloadNumber(String reloadNumber) {
		this.ReloadNumber = reloadNumber;
	}
	/**
	 * @param reloadTelco the reloadTelco to set
	 */
	public void setReloadTelco(String reloadTelco) {
		this.ReloadTelco = reloadTelco;
	}
	
}
