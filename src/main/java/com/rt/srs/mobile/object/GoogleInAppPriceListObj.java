/*
 * Holds one in-app product price entry; all six fields are Strings reached through plain getters
 * and setters.
 */
package com.rt.srs.mobile.object;

public class GoogleInAppPriceListObj 
{
	/**
	 * productId is the one field with a lowercase name; its accessors are still getProductId and
	 * setProductId like the rest.
	 */
	private String productId;
	private String Type;
	/**
	 * Price is text kept apart from PriceCurrencyCode, so turning it into a numeric amount is left
	 * to the caller.
	 */
	private String Price;
	private String Title;
	private String Description;
	private String PriceCurrencyCode;
	
	public String getDescription() {
		return Description;
	}
	public String getPrice() {
		return Price;
	}
	public String getPriceCurrencyCode() {
		return PriceCurrencyCode;
	}
	public String getProductId() {
		return productId;
	}
	public String getTitle() {
		return Title;
	}
	public String getType() {
		return Type;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public void setPriceCurrencyCode(String priceCurrencyCode) {
		PriceCurrencyCode = priceCurrencyCode;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public void setType(String type) {
		Type = type;
	}
	
	
	
	
}
