/*
 * Quotation request payload: CarInfoReqObj's vehicle, identity and postcode fields plus one
 * drivers-details object.
 */
package com.rt.srs.mobile.object;

import java.io.Serializable;

/**
 * CarInfoReqObj is not Serializable, so Java serialization writes only reqDriversDetails and
 * rebuilds inherited fields through CarInfoReqObj's no-arg constructor.
 */
public class CarInfoQuotationReqData extends CarInfoReqObj implements Serializable {
	
	private CarInfoReqDriversDetails reqDriversDetails;
	
	public CarInfoReqDriversDetails getReqDriversDetails() {
		return reqDriversDetails;
	}
	public void setReqDriversDetails(CarInfoReqDriversDetails reqDriversDetails) {
		this.reqDriversDetails = reqDriversDetails;
	}

}
