/*
 * Quotation figures: sum-insured range and suggestion, contribution totals, cover dates, SST and
 * GST percentage and amount pairs, stamp duty, rebate and NCD values, and a capacity. Every field
 * is a public String with a plain getter and setter, so callers parse any number or date
 * themselves. Fields are independent: the class computes nothing, so no value updates when a
 * related one changes.
 */
package com.rt.srs.mobile.object;

import java.io.Serializable;

public class CarInfoQuotationRespData implements Serializable{
	
	/**
	 * uniqueId and additionalUniqueCode are separate fields; setting one never fills the other.
	 */
	public String uniqueId;
	/**
	 * sumMin, sumMax and suggestSumInsured are not checked against each other, so an object
	 * holding sumMin "5000" and sumMax "3000" is accepted as is.
	 */
	public String sumMin;
	public String sumMax;
	public String suggestSumInsured;
	public String contribution;
	/**
	 * Start and end dates are raw Strings with no format or order check; comparing them as text
	 * gives a date order only if both share one zero-padded, most-significant-first format.
	 */
	public String insurerStartDate;
	public String insurerEndDate;
	/**
	 * Each tax keeps its percentage and amount in separate fields; setSstPercentage does not
	 * recompute sstAmount, and the same holds for the GST pair.
	 */
	public String sstPercentage;
	public String sstAmount;
	public String gstPercentage;
	public String gstAmount;
	public String stampDuty;
	/**
	 * rebatePercentage has no matching amount field here, unlike the SST, GST and NCD pairs.
	 */
	public String rebatePercentage;
	public String additionalUniqueCode;
	/**
	 * Same name as the request-side insurer code field, but nothing here copies it from a request.
	 */
	public String reqInsurerCode;
	/**
	 * RTAmount and Capacity start uppercase, so their setters assign without this.; under
	 * JavaBeans naming getCapacity exposes property capacity while the field is Capacity, and
	 * accessor-based and field-based mappers see different names.
	 */
	public String RTAmount;
	/**
	 * ncdPercentage and ncdAmount are independent Strings, like the tax pairs above.
	 */
	public String ncdPercentage;
	public String ncdAmount;
	/**
	 * finalAmount, contribution and totalContribution are stored as given; the class never adds or
	 * checks them against the other amounts.
	 */
	public String finalAmount;
	public String totalContribution;
	public String Capacity;
	
	public String getAdditionalUniqueCode() {
		return additionalUniqueCode;
	}
	public String getCapacity() {
		return Capacity;
	}
	public String getContribution() {
		return contribution;
	}
	public String getFinalAmount() {
		return finalAmount;
	}
	public String getGstAmount() {
		return gstAmount;
	}
	public String getGstPercentage() {
		return gstPercentage;
	}
	public String getInsurerEndDate() {
		return insurerEndDate;
	}
	public String getInsurerStartDate() {
		return insurerStartDate;
	}
	public String getNcdAmount() {
		return ncdAmount;
	}
	public String getNcdPercentage() {
		return ncdPercentage;
	}
	public String getRTAmount() {
		return RTAmount;
	}
	public String getRebatePercentage() {
		return rebatePercentage;
	}
	public String getReqInsurerCode() {
		return reqInsurerCode;
	}
	public String getSstAmount() {
		return sstAmount;
	}
	public String getSstPercentage() {
		return sstPercentage;
	}
	public String getStampDuty() {
		return stampDuty;
	}
	public String getSuggestSumInsured() {
		return suggestSumInsured;
	}
	public String getSumMax() {
		return sumMax;
	}
	public String getSumMin() {
		return sumMin;
	}
	public String getTotalContribution() {
		return totalContribution;
	}
	public String getUniqueId() {
		return uniqueId;
	}
	public void setAdditionalUniqueCode(String additionalUniqueCode) {
		this.additionalUniqueCode = additionalUniqueCode;
	}
	public void setCapacity(String capacity) {
		Capacity = capacity;
	}
	public void setContribution(String contribution) {
		this.contribution = contribution;
	}
	public void setFinalAmount(String finalAmount) {
		this.finalAmount = finalAmount;
	}
	public void setGstAmount(String gstAmount) {
		this.gstAmount = gstAmount;
	}
	public void setGstPercentage(String gstPercentage) {
		this.gstPercentage = gstPercentage;
	}
	public void setInsurerEndDate(String insurerEndDate) {
		this.insurerEndDate = insurerEndDate;
	}
	public void setInsurerStartDate(String insurerStartDate) {
		this.insurerStartDate = insurerStartDate;
	}
	public void setNcdAmount(String ncdAmount) {
		this.ncdAmount = ncdAmount;
	}
	public void setNcdPercentage(String ncdPercentage) {
		this.ncdPercentage = ncdPercentage;
	}
	public void setRTAmount(String rTAmount) {
		RTAmount = rTAmount;
	}
	public void setRebatePercentage(String rebatePercentage) {
		this.rebatePercentage = rebatePercentage;
	}
	public void setReqInsurerCode(String reqInsurerCode) {
		this.reqInsurerCode = reqInsurerCode;
	}
	public void setSstAmount(String sstAmount) {
		this.sstAmount = sstAmount;
	}
	public void setSstPercentage(String sstPercentage) {
		this.sstPercentage = sstPercentage;
	}
	public void setStampDuty(String stampDuty) {
		this.stampDuty = stampDuty;
	}
	public void setSuggestSumInsured(String suggestSumInsured) {
		this.suggestSumInsured = suggestSumInsured;
	}
	public void setSumMax(String sumMax) {
		this.sumMax = sumMax;
	}
	public void setSumMin(String sumMin) {
		this.sumMin = sumMin;
	}
	public void setTotalContribution(String totalContribution) {
		this.totalContribution = totalContribution;
	}
	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}
    
	
	
}
