package com.rt.srs.mobile.object;

/**
 * A named option (memory size, grade or colour of a phone) shown in a selectable list.
 */
public class GlobalObj {
	private String mName;
	private String mDesc;
	private String mValue;
	private String mType;
	private boolean mSelected;
	private int mImage;

	public GlobalObj(String mName, String mDesc, String mValue, String mType, boolean mSelected) {
		this.mName = mName;
		this.mDesc = mDesc;
		this.mValue = mValue;
		this.mType = mType;
		this.mSelected = mSelected;
	}

	public GlobalObj(String mName, String mDesc, String mValue, String mType, boolean mSelected, int mImage) {
		this(mName, mDesc, mValue, mType, mSelected);
		this.mImage = mImage;
	}

	public String getmName() {
		return mName;
	}
	public String getmDesc() {
		return mDesc;
	}
}
