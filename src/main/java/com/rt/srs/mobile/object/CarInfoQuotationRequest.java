/*
 * Top-level quotation request: five String codes (function, entry mode, insurer, product, key
 * index) plus one CarInfoQuotationReqData that carries vehicle, identity, postcode and driver
 * details. Everything is private and set through setters.
 */
package com.rt.srs.mobile.object;

/**
 * Unlike its reqData payload, this class does not implement Serializable, so writing it with
 * ObjectOutputStream throws NotSerializableException.
 */
public class CarInfoQuotationRequest {
	
	private String reqFunctionCode;
	private String reqEntryMode;
	private String reqInsurerCode;
	private String reqProductCode;
	private String reqKeyIndex;
	/**
	 * Stays null until setReqData is called; nothing here builds a default payload.
	 */
	private CarInfoQuotationReqData reqData;
	
	public CarInfoQuotationReqData getReqData() {
		return reqData;
	}
	public String getReqEntryMode() {
		return reqEntryMode;
	}
	public String getReqFunctionCode() {
		return reqFunctionCode;
	}
	public String getReqInsurerCode() {
		return reqInsurerCode;
	}
	public String getReqKeyIndex() {
		return reqKeyIndex;
	}
	public String getReqProductCode() {
		return reqProductCode;
	}
	public void setReqData(CarInfoQuotationReqData reqData) {
		this.reqData = reqData;
	}
	public void setReqEntryMode(String reqEntryMode) {
		this.reqEntryMode = reqEntryMode;
	}
	public void setReqFunctionCode(String reqFunctionCode) {
		this.reqFunctionCode = reqFunctionCode;
	}
	public void setReqInsurerCode(String reqInsurerCode) {
		this.reqInsurerCode = reqInsurerCode;
	}
	public void setReqKeyIndex(String reqKeyIndex) {
		this.reqKeyIndex = reqKeyIndex;
	}
	public void setReqProductCode(String reqProductCode) {
		this.reqProductCode = reqProductCode;
	}
	
	
		
	
}
