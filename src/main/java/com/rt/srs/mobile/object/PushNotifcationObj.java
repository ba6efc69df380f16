package com.rt.srs.mobile.object;

/**
 * Fields are public and also have accessors, so a value may be set either directly or through the
 * setters.
 */
public class PushNotifcationObj {
	public String mTitle;
	public String mDescr;
	public String mDescr1;
	public String mDescr2;
	/**
	 * The date is kept as plain text, and nothing here parses or checks its format.
	 */
	public String mDate;
	public String pId;
	public String mImageURL;
	/**
	 * This is a boxed Integer, so it stays null until set, and unboxing it before then throws
	 * NullPointerException.
	 */
	public Integer readFlag;
	
	/**
	 * @return the readFlag
	 */
	public Integer getReadFlag() {
		return readFlag;
	}
	/**
	 * @return the date
	 */
	public String getmDate() {
		return mDate;
	}
	/**
	 * @return the description
	 */
	public String getmDescr() {
		return mDescr;
	}
	/**
	 * @return the description1
	 */
	public String getmDescr1() {
		return mDescr1;
	}
	/**
	 * @return the description2
	 */
	public String getmDescr2() {
		return mDescr2;
	}
	/**
	 * @return the mImageURL
	 */
	public String getmImageURL() {
		return mImageURL;
	}
	/**
	 * @return the title
	 */
	public String getmTitle() {
		return mTitle;
	}
	/**
	 * @return the promoID
	 */
	public String getpId() {
		return pId;
	}
	/**
	 * @param readFlag the readFlag to set
	 */
	public void setReadFlag(Integer readFlag) {
		this.readFlag = readFlag;
	}
	/**
	 * @param date the date to set
	 */
	public void setmDate(String date) {
		this.mDate = date;
	}
	/**
	 * @param description the description to set
	 */
	public void setmDescr(String description) {
		this.mDescr = description;
	}
	/**
	 * @param description1 the description1 to set
	 */
	public void setmDescr1(String description1) {
		this.mDescr1 = description1;
	}
	/**
	 * @param description2 the description2 to set
	 */
	public void setmDescr2(String description2) {
		this.mDescr2 = description2;
	}
	/**
	 * @param mImageURL the mImageURL to set
	 */
	public void setmImageURL(String mImageURL) {
		this.mImageURL = mImageURL;
	}
	/**
	 * @param title the title to set
	 */
	public void setmTitle(String title) {
		this.mTitle = title;
	}
	/**
	 * @param promoID the promoID to set
	 */
	public void setpId(String promoID) {
		this.pId = promoID;
	}
			
}
