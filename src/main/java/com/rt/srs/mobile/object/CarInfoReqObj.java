/*
 * Base request fields: vehicle registration number, identification number and type, and postcode,
 * as four private Strings behind plain accessors. CarInfoQuotationReqData extends it to add driver
 * details.
 */
package com.rt.srs.mobile.object;

/**
 * Not Serializable, so when a Serializable subclass is deserialized Java calls this class's
 * implicit no-arg constructor, which leaves all four fields null; adding only constructors with
 * arguments would make that deserialization fail.
 */
public class CarInfoReqObj {
	private String reqVehicleRegNo;
	private String reqIdentificationNo;
	/**
	 * Type and number are set independently; nothing checks that a number matches its type or that
	 * either is present.
	 */
	private String reqIdentificationType;
	private String reqPostCode;
	
	public String getReqIdentificationNo() {
		return reqIdentificationNo;
	}
	public String getReqIdentificationType() {
		return reqIdentificationType;
	}
	public String getReqPostCode() {
		return reqPostCode;
	}
	public String getReqVehicleRegNo() {
		return reqVehicleRegNo;
	}
	public void setReqIdentificationNo(String reqIdentificationNo) {
		this.reqIdentificationNo = reqIdentificationNo;
	}
	public void setReqIdentificationType(String reqIdentificationType) {
		this.reqIdentificationType = reqIdentificationType;
	}
	public void setReqPostCode(String reqPostCode) {
		this.reqPostCode = reqPostCode;
	}
	public void setReqVehicleRegNo(String reqVehicleRegNo) {
		this.reqVehicleRegNo = reqVehicleRegNo;
	}	
}
