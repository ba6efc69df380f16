/*
 * Holds one promotion's product name, promo name, package and four description strings. The
 * constructor takes all seven values in a fixed order and there is no no-argument constructor, so
 * every field is assigned at construction, possibly to null; the setters can change any of them
 * afterwards.
 */
package com.rt.srs.mobile.object;

public class PostpaidPromoObj {
	private String productName;
	private String promoName;
	private String promoPackage;
	private String promoDescr;
	private String promoDescr1;
	private String promoDescr2;
	private String promoDescr3;
	
	/**
	 * All seven parameters are positional Strings, so swapping two arguments still compiles; the
	 * order is product name, promo name, package, then promoDescr through promoDescr3.
	 */
	public PostpaidPromoObj(String pdName, String pmName, String pmPckg, String pmDesc, String pmDesc1, String pmDesc2, String pmDesc3){
		productName = pdName;
		promoName = pmName;
		promoPackage = pmPckg;
		promoDescr = pmDesc;
		promoDescr1 = pmDesc1;
		promoDescr2 = pmDesc2;
		promoDescr3 = pmDesc3;
	}
	
	public String getProductName() {
		return productName;
	}
	public String getPromoDescr() {
		return promoDescr;
	}
	public String getPromoDescr1() {
		return promoDescr1;
	}
	public String getPromoDescr2() {
		return promoDescr2;
	}
	public String getPromoDescr3() {
		return promoDescr3;
	}
	public String getPromoName() {
		return promoName;
	}
	public String getPromoPackage() {
		return promoPackage;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setPromoDescr(String promoDescr) {
		this.promoDescr = promoDescr;
	}
	public void setPromoDescr1(String promoDescr1) {
		this.promoDescr1 = promoDescr1;
	}
	public void setPromoDescr2(String promoDescr2) {
		this.promoDescr2 = promoDescr2;
	}
	public void setPromoDescr3(String promoDescr3) {
		this.promoDescr3 = promoDescr3;
	}
	public void setPromoName(String promoName) {
		this.promoName = promoName;
	}
	public void setPromoPackage(String promoPackage) {
		this.promoPackage = promoPackage;
	}

	
	
}
