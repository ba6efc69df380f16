/*
 * Quotation response: a result code and message, fields named to match the request's vehicle,
 * identity and postcode, process and reference codes, and a nested CarInfoQuotationRespData
 * holding the figures. Every field is public and also has a getter and setter, so both access
 * paths read and write the same value. All fields are Strings or the Serializable respData type,
 * which itself holds only Strings.
 */
package com.rt.srs.mobile.object;

import java.io.Serializable;

public class CarInfoQuotationResp implements Serializable {

	/**
	 * respCode and respMessage are free Strings; this class puts no meaning on any code and checks
	 * none.
	 */
	public String respCode;
	public String respMessage;
	/**
	 * These three share names with CarInfoReqObj's reqVehicleRegNo, reqIdentificationNo and
	 * reqPostCode, but nothing here copies or compares them against a request.
	 */
	public String respVehicleRegNo;
	public String respIdentificationNo;
	public String respPostCode;
	/**
	 * Null until set, so callers must check it before reading any quotation figure.
	 */
	public CarInfoQuotationRespData respData;
	public String respProcessID;
	public String respRefCode;
	/**
	 * respNric is a separate field from respIdentificationNo; setting one leaves the other
	 * unchanged.
	 */
	public String respNric;
	
	public String getRespCode() {
		return respCode;
	}
	public CarInfoQuotationRespData getRespData() {
		return respData;
	}
	public String getRespIdentificationNo() {
		return respIdentificationNo;
	}
	public String getRespMessage() {
		return respMessage;
	}
	public String getRespNric() {
		return respNric;
	}
	public String getRespPostCode() {
		return respPostCode;
	}
	public String getRespProcessID() {
		return respProcessID;
	}
	public String getRespRefCode() {
		return respRefCode;
	}
	public String getRespVehicleRegNo() {
		return respVehicleRegNo;
	}
	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}
	public void setRespData(CarInfoQuotationRespData respData) {
		this.respData = respData;
	}
	public void setRespIdentificationNo(String respIdentificationNo) {
		this.respIdentificationNo = respIdentificationNo;
	}
	public void setRespMessage(String respMessage) {
		this.respMessage = respMessage;
	}
	public void setRespNric(String respNric) {
		this.respNric = respNric;
	}
	public void setRespPostCode(String respPostCode) {
		this.respPostCode = respPostCode;
	}
	public void setRespProcessID(String respProcessID) {
		this.respProcessID = respProcessID;
	}
	public void setRespRefCode(String respRefCode) {
		this.respRefCode = respRefCode;
	}
	public void setRespVehicleRegNo(String respVehicleRegNo) {
		this.respVehicleRegNo = respVehicleRegNo;
	}
	
	
	
}
