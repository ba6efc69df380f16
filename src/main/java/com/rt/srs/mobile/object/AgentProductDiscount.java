package com.rt.srs.mobile.object;

/** The discount an agent gets on one product: a rate, either a percentage or a fixed amount. */
public class AgentProductDiscount {
	private String ProductId;
	private String ProductName;
	private String DiscountRate;
	/** "FIXEDAMOUNT" or "PERCENTAGE". */
	private String DiscountType;

	public String getProductId() { return ProductId; }
	public void setProductId(String productId) { this.ProductId = productId; }
	public String getProductName() { return ProductName; }
	public void setProductName(String productName) { this.ProductName = productName; }
	public String getDiscountRate() { return DiscountRate; }
	public void setDiscountRate(String discountRate) { this.DiscountRate = discountRate; }
	public String getDiscountType() { return DiscountType; }
	public void setDiscountType(String discountType) { this.DiscountType = discountType; }
}
