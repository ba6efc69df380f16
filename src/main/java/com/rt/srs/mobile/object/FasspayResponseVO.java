/*
 * Holds the fields of one payment response, all as Strings. Each field is public and also
 * reachable through a getter and setter that only read or assign it, so code that fills the object
 * and code that reads it see the same values, with null wherever nothing was set.
 */
package com.rt.srs.mobile.object;

public class FasspayResponseVO {

	/**
	 * StatusCode is kept as text, so any check against expected codes has to be a string
	 * comparison done by the caller.
	 */
	public String StatusCode;
	public String StatusMessage;
	public String ApprovalCode;
	public String ReferenceNo;
	public String TransactionID;
	public String ActionType;
	public String TraceNo;
	public String CardType;
	/**
	 * Stored exactly as given; this class does no masking or formatting of the card number.
	 */
	public String CardNo;
	public String CardHolderName;
	public String MposUrl;
	/**
	 * Declared as a plain String, so whatever structure the value has stays unparsed here.
	 */
	public String ThirdPartyRecurringPaymentVO;

	public String getActionType() {
		return ActionType;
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

	public String getMposUrl() {
		return MposUrl;
	}

	public String getReferenceNo() {
		return ReferenceNo;
	}

	public String getStatusCode() {
		return StatusCode;
	}

	public String getStatusMessage() {
		return StatusMessage;
	}

	public String getThirdPartyRecurringPaymentVO() {
		return ThirdPartyRecurringPaymentVO;
	}

	public String getTraceNo() {
		return TraceNo;
	}

	public String getTransactionID() {
		return TransactionID;
	}

	public void setActionType(String actionType) {
		ActionType = actionType;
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

	public void setMposUrl(String mposUrl) {
		MposUrl = mposUrl;
	}

	public void setReferenceNo(String referenceNo) {
		ReferenceNo = referenceNo;
	}

	public void setStatusCode(String statusCode) {
		StatusCode = statusCode;
	}

	public void setStatusMessage(String statusMessage) {
		StatusMessage = statusMessage;
	}

	public void setThirdPartyRecurringPaymentVO(
			String thirdPartyRecurringPaymentVO) {
		ThirdPartyRecurringPaymentVO = thirdPartyRecurringPaymentVO;
	}

	public void setTraceNo(String traceNo) {
		TraceNo = traceNo;
	}

	public void setTransactionID(String transactionID) {
		TransactionID = transactionID;
	}

}
