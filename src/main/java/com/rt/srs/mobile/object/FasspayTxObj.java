/*
 * Gathers one payment transaction record in a single object: request details, identifiers, status
 * fields and the same card details the response class carries, all as Strings. Every field is
 * public and also has a getter and setter that only read or assign it. The lowercase id field
 * alone has two accessor pairs, getID/setID and getId/setId, both acting on that one field, so a
 * value written through one spelling is read back through the other.
 */
package com.rt.srs.mobile.object;

public class FasspayTxObj {
	public String MSISDN;
	/**
	 * Shared by getID/setID and getId/setId; if either pair were pointed at another field, code
	 * using the other spelling would stop seeing the value.
	 */
	public String id;
	public String Amount;
	public String Email;
	public String CustomerMobile;
	public String DescrValue;
	public String DescrTitle;
	public String FasspayRef;
	public String FasspayID;
	public String Serverkey;
	public String CreatedTS;
	public String RefNo;
	/**
	 * Status, StatusCode and StatusMessage are three separate fields with no link kept between
	 * them; setting one leaves the others unchanged.
	 */
	public String Status;
	public String StatusCode;
	public String StatusMessage;
	public String ApprovalCode;
	public String CardHolderName;
	public String CardNo;
	public String CardType;

	public String getAmount() {
		return Amount;
	}

	public String getApprovalCode() {
		return ApprovalCode;
	}

	public String getCardHolderName() {
		return CardHolderName;
	}

	public String getCardNo() {
		return CardNo;
	}

	public String getCardType() {
		return CardType;
	}

	public String getCreatedTS() {
		return CreatedTS;
	}

	public String getCustomerMobile() {
		return CustomerMobile;
	}

	public String getDescrTitle() {
		return DescrTitle;
	}

	public String getDescrValue() {
		return DescrValue;
	}

	public String getEmail() {
		return Email;
	}

	public String getFasspayID() {
		return FasspayID;
	}

	public String getFasspayRef() {
		return FasspayRef;
	}

	/**
	 * Returns the same field as getId.
	 */
	public String getID() {
		return id;
	}

	public String getId() {
		return id;
	}

	public String getMSISDN() {
		return MSISDN;
	}

	public String getRefNo() {
		return RefNo;
	}

	public String getServerkey() {
		return Serverkey;
	}

	public String getStatus() {
		return Status;
	}

	public String getStatusCode() {
		return StatusCode;
	}

	public String getStatusMessage() {
		return StatusMessage;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	public void setApprovalCode(String approvalCode) {
		ApprovalCode = approvalCode;
	}

	public void setCardHolderName(String cardHolderName) {
		CardHolderName = cardHolderName;
	}

	public void setCardNo(String cardNo) {
		CardNo = cardNo;
	}

	public void setCardType(String cardType) {
		CardType = cardType;
	}

	public void setCreatedTS(String createdTS) {
		CreatedTS = createdTS;
	}

	public void setCustomerMobile(String customerMobile) {
		CustomerMobile = customerMobile;
	}

	public void setDescrTitle(String descrTitle) {
		DescrTitle = descrTitle;
	}

	public void setDescrValue(String descrValue) {
		DescrValue = descrValue;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public void setFasspayID(String fasspayID) {
		FasspayID = fasspayID;
	}

	public void setFasspayRef(String fasspayRef) {
		FasspayRef = fasspayRef;
	}

	/**
	 * Writes the same field as setId, so the last call of either one wins.
	 */
	public void setID(String iD) {
		id = iD;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMSISDN(String mSISDN) {
		MSISDN = mSISDN;
	}

	public void setRefNo(String refNo) {
		RefNo = refNo;
	}

	public void setServerkey(String serverkey) {
		Serverkey = serverkey;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public void setStatusCode(String statusCode) {
		StatusCode = statusCode;
	}

	public void setStatusMessage(String statusMessage) {
		StatusMessage = statusMessage;
	}

}
