package com.rt.srs.mobile.object;

public class ProductPrice {

	private String priceTag, priceValue;
	/**
	 * Starts as true, so every price is displayable until setAllowDisplay(false) is called.
	 */
	private boolean allowDisplay = true;
	
	/**
	 * Leaves allowDisplay at true and stores both strings as given, including null.
	 */
	public ProductPrice(String priceTag, String priceValue) {
		this.priceTag = priceTag;
		this.priceValue = priceValue;
	}
	/**
	 * @return the priceTag
	 */
	public String getPriceTag() {
		return priceTag;
	}
	/**
	 * @return the priceValue
	 */
	public String getPriceValue() {
		return priceValue;
	}
	/**
	 * @return the allowDisplay
	 */
	public boolean isAllowDisplay() {
		return allowDisplay;
	}
	/**
	 * @param allowDisplay the allowDisplay to set
	 */
	public void setAllowDisplay(boolean allowDisplay) {
		this.allowDisplay = allowDisplay;
	}
	/**
	 * @param priceTag the priceTag to set
	 */
	public void setPriceTag(String priceTag) {
		this.priceTag = priceTag;
	}
	/**
	 * @param priceValue the priceValue to set
	 */
	public void setPriceValue(String priceValue) {
		this.priceValue = priceValue;
	}
	
}
