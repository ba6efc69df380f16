/*
 * Pairs a product name with its total sales, both held as Strings in private fields behind plain
 * getters and setters.
 */
package com.rt.srs.mobile.object;

public class AgentSales {
	
	private String ProductName;
	private String TotalSales;
	
	public String getProductName() {
		return ProductName;
	}
	public String getTotalSales() {
		return TotalSales;
	}
	public void setProductName(String productName) {
		ProductName = productName;
	}
	public void setTotalSales(String totalSales) {
		TotalSales = totalSales;
	}
}
