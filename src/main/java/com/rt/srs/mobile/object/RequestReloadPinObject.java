/*
 * Holds the reply to a reload-PIN request. It has a boolean result plus strings for serial number,
 * PIN, expiry date, telco, amount, instruction, description, a DN received ID and a local MO ID.
 * It is Serializable so it can be handed on whole, and each field has a getter and a setter.
 */
package com.rt.srs.mobile.object;

import java.io.Serializable;

public class RequestReloadPinObject implements Serializable {
	/**
	 * GetReloadPINResult defaults to false, so an object whose result was never set reads as a
	 * failed request, and its other fields stay null.
	 */
	private boolean GetReloadPINResult;
	private String sSerialNumber;
	/**
	 * The PIN is held as plain text, and serialising the object writes it out with the other
	 * fields.
	 */
	private String sReloadPin;
	/**
	 * The expiry date and amount stay as strings, with no format checked.
	 */
	private String sExpiryDate;
	private String sReloadTelco;
	private String sAmount;
	private String sInstruction;
	private String sDescription;
	private String sDNReceivedID;
	private String sLocalMOID;

	public boolean isGetReloadPINResult() {
		return GetReloadPINResult;
	}
	public void setGetReloadPINResult(boolean GetReloadPINResult) {
		this.GetReloadPINResult = GetReloadPINResult;
	}
	public String getsSerialNumber() {
		return sSerialNumber;
	}
	public void setsSerialNumber(String sSerialNumber) {
		this.sSerialNumber = sSerialNumber;
	}
	public String getsReloadPin() {
		return sReloadPin;
	}
	public void setsReloadPin(String sReloadPin) {
		this.sReloadPin = sReloadPin;
	}
	public String getsExpiryDate() {
		return sExpiryDate;
	}
	public void setsExpiryDate(String sExpiryDate) {
		this.sExpiryDate = sExpiryDate;
	}
	public String getsReloadTelco() {
		return sReloadTelco;
	}
	public void setsReloadTelco(String sReloadTelco) {
		this.sReloadTelco = sReloadTelco;
	}
	public String getsAmount() {
		return sAmount;
	}
	public void setsAmount(String sAmount) {
		this.sAmount = sAmount;
	}
	public String getsInstruction() {
		return sInstruction;
	}
	public void setsInstruction(String sInstruction) {
		this.sInstruction = sInstruction;
	}
	public String getsDescription() {
		return sDescription;
	}
	public void setsDescription(String sDescription) {
		this.sDescription = sDescription;
	}
	public String getsDNReceivedID() {
		return sDNReceivedID;
	}
	public void setsDNReceivedID(String sDNReceivedID) {
		this.sDNReceivedID = sDNReceivedID;
	}
	public String getsLocalMOID() {
		return sLocalMOID;
	}
	public void setsLocalMOID(String sLocalMOID) {
		this.sLocalMOID = sLocalMOID;
	}
}
