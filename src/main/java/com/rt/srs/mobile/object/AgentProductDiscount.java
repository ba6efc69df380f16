/*
 * Pairs a product, by id and name, with its discount type and discount rate.
 */
package com.rt.srs.mobile.object;

public class AgentProductDiscount {
	private int productId;
	private String productName;
	private String discountType;
	/**
	 * The rate is a string, so callers must parse it before any arithmetic. An unset productId
	 * reads as 0.
	 */
	private String discountRate;

	public int getProductId() {
		return productId;
	}
	public void setProductId(int productId) {
		this.productId = productId;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public String getDiscountType() {
		return discountType;
	}
	public void setDiscountType(String discountType) {
		this.discountType = discountType;
	}
	public String getDiscountRate() {
		return discountRate;
	}
	public void setDiscountRate(String discountRate) {
		this.discountRate = discountRate;
	}
}
