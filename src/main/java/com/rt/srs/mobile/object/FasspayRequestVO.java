/*
 * Carries the fields of one outgoing payment request as plain strings plus a map of item
 * descriptions. Every field is public and also has a getter and setter that read or assign it
 * directly, so code may use either path and both see the same state; nothing is validated,
 * defaulted or converted.
 */
package com.rt.srs.mobile.object;

import java.util.HashMap;

public class FasspayRequestVO {

	/**
	 * Every field starts as null, so a request built without calling a setter carries nulls for
	 * those entries.
	 */
	public String ActionType;
	/**
	 * Amount is a String, not a number, so any formatting such as decimal places is up to the
	 * caller.
	 */
	public String Amount;
	public String Currency;
	public String CustomerEmail;
	public String CustomerMobileNo;
	public String DeveloperId;
	public String ReturnIntentName;
	public HashMap<String, String> ItemDescriptionHashMap;
	public String IntegrationType;
	public String MposUrl;
	public String ReferenceNo;
	public String ThirdPartyUserID;

	public String getActionType() {
		return ActionType;
	}

	public String getAmount() {
		return Amount;
	}

	public String getCurrency() {
		return Currency;
	}

	public String getCustomerEmail() {
		return CustomerEmail;
	}

	public String getCustomerMobileNo() {
		return CustomerMobileNo;
	}

	public String getDeveloperId() {
		return DeveloperId;
	}

	public String getIntegrationType() {
		return IntegrationType;
	}

	public HashMap<String, String> getItemDescriptionHashMap() {
		return ItemDescriptionHashMap;
	}

	public String getMposUrl() {
		return MposUrl;
	}

	public String getReferenceNo() {
		return ReferenceNo;
	}

	public String getReturnIntentName() {
		return ReturnIntentName;
	}

	public String getThirdPartyUserID() {
		return ThirdPartyUserID;
	}

	public void setActionType(String actionType) {
		ActionType = actionType;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	public void setCurrency(String currency) {
		Currency = currency;
	}

	public void setCustomerEmail(String customerEmail) {
		CustomerEmail = customerEmail;
	}

	public void setCustomerMobileNo(String customerMobileNo) {
		CustomerMobileNo = customerMobileNo;
	}

	public void setDeveloperId(String developerId) {
		DeveloperId = developerId;
	}

	public void setIntegrationType(String integrationType) {
		IntegrationType = integrationType;
	}

	/**
	 * Stores the caller's map itself, not a copy, so later changes to that map show up in this
	 * request, and the getter hands out the same live map.
	 */
	public void setItemDescriptionHashMap(
			HashMap<String, String> itemDescriptionHashMap) {
		ItemDescriptionHashMap = itemDescriptionHashMap;
	}

	public void setMposUrl(String mposUrl) {
		MposUrl = mposUrl;
	}

	public void setReferenceNo(String referenceNo) {
		ReferenceNo = referenceNo;
	}

	public void setReturnIntentName(String returnIntentName) {
		ReturnIntentName = returnIntentName;
	}

	public void setThirdPartyUserID(String thirdPartyUserID) {
		ThirdPartyUserID = thirdPartyUserID;
	}

}
