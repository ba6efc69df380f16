/*
 * A vehicle description: registration number, make, model and variant as both names and codes,
 * chassis and engine identifiers, year, seat capacity and transmission. Every field is a public,
 * uppercase-named String with a getter and setter, and setters assign without this. because
 * parameters differ only in case. Nothing is parsed, defaulted or validated, so any field can be
 * null or any text.
 */
package com.rt.srs.mobile.object;

import java.io.Serializable;

/**
 * Not a subclass of CarInfoReqObj; VehicleRegNo here and reqVehicleRegNo there are separate fields
 * that nothing in these classes copies between.
 */
public class CarInfoReqData implements Serializable {

	/**
	 * Under JavaBeans naming getVehicleRegNo exposes property vehicleRegNo while the field is
	 * VehicleRegNo, so accessor-based and field-based mappers use different names for every field
	 * here.
	 */
	public String VehicleRegNo;
	/**
	 * Each name has a matching code field (Make with MakeCode, Model with ModelCode, Variant with
	 * VariantCode), set independently with no check that they agree.
	 */
	public String Make;
	public String Model;
	public String Variant;
	public String ChassisNo;
	public String EngineCode;
	public String MakeCode;
	public String ModelCode;
	public String VariantCode;
	/**
	 * MakeYear and SeatCapacity are Strings, so a caller must parse them and handle null or
	 * non-numeric text itself.
	 */
	public String MakeYear;
	public String SeatCapacity;
	public String Transmission;
	
	public String getChassisNo() {
		return ChassisNo;
	}
	public String getEngineCode() {
		return EngineCode;
	}
	public String getMake() {
		return Make;
	}
	public String getMakeCode() {
		return MakeCode;
	}
	public String getMakeYear() {
		return MakeYear;
	}
	public String getModel() {
		return Model;
	}
	public String getModelCode() {
		return ModelCode;
	}
	public String getSeatCapacity() {
		return SeatCapacity;
	}
	public String getTransmission() {
		return Transmission;
	}
	public String getVariant() {
		return Variant;
	}
	public String getVariantCode() {
		return VariantCode;
	}
	public String getVehicleRegNo() {
		return VehicleRegNo;
	}
	public void setChassisNo(String chassisNo) {
		ChassisNo = chassisNo;
	}
	public void setEngineCode(String engineCode) {
		EngineCode = engineCode;
	}
	public void setMake(String make) {
		Make = make;
	}
	public void setMakeCode(String makeCode) {
		MakeCode = makeCode;
	}
	public void setMakeYear(String makeYear) {
		MakeYear = makeYear;
	}
	public void setModel(String model) {
		Model = model;
	}
	public void setModelCode(String modelCode) {
		ModelCode = modelCode;
	}
	public void setSeatCapacity(String seatCapacity) {
		SeatCapacity = seatCapacity;
	}
	public void setTransmission(String transmission) {
		Transmission = transmission;
	}
	public void setVariant(String variant) {
		Variant = variant;
	}
	public void setVariantCode(String variantCode) {
		VariantCode = variantCode;
	}
	public void setVehicleRegNo(String vehicleRegNo) {
		VehicleRegNo = vehicleRegNo;
	}
}
