/*
 * A serializable carrier for a car quotation exchange. It holds the echoed request identifiers,
 * response code, reference and message, and the cover start and end dates. It also holds the
 * contribution and sum-insured range, the GST and SST percentages and amounts, the rebate and NCD
 * figures, stamp duty and the total and final amounts. The rest are a PDF URL, customer and dealer
 * contact details, a server key and bookkeeping fields (created timestamp, status, unique ID, RT
 * amount). All of these are public Strings, so nothing here relates one value to another; for
 * example, ncdAmount is not derived from ncdPercentage.
 */
package com.rt.srs.mobile.object;

import java.io.Serializable;

public class CarQuotationRequestObj implements Serializable {

    /**
     * Public fields can be read or written directly as well as through the accessors, and nothing
     * checks or converts values either way.
     */
    public String respVehicleRegNo;
    public String respNric;
    public String respIdentificationNo;
    public String respPostCode;
    public String respProcessID;
    public String respCode;
    public String respRefCode;
    public String respMessage;
    public String insurerStartDate;
    public String insurerEndDate;
    public String contribution;
    public String sumMin;
    public String sumMax;
    public String suggestSumInsured;
    /**
     * finalAmount, totalContribution and contribution are independent strings. No method here adds
     * tax, stamp duty or NCD to produce them, so a caller that changes one must update the others
     * itself.
     */
    public String finalAmount;
    /**
     * Each tax percentage and its amount are set separately. For example, a 6 percent rate on a
     * contribution of 100.00 only shows up as 6.00 if the caller sets that amount itself.
     */
    public String gstPercentage;
    public String gstAmount;
    public String sstPercentage;
    public String sstAmount;
    public String rebatePercentage;
    public String ncdPercentage;
    public String ncdAmount;
    public String additionalUniqueCode;
    public String totalContribution;
    public String stampDuty;
    /**
     * Field names in mixed case (PDFUrl, CustMobileNo, DEALERMOBILE, SERVERKEY, RTAmount) differ
     * from the property names their accessors imply. When renaming, keep both spellings in step,
     * since code that reads the public field and code that calls the accessor each depend on one
     * of them.
     */
    public String PDFUrl;
    public String custName;
    public String CustMobileNo;
    public String CustEmail;
    public String DEALERMOBILE;
    public String SERVERKEY;
    public String createdTS;
    public String status;
    public String uniqueId;
    /**
     * RTAmount is held apart from the quotation amounts, and nothing in this class adds it into
     * totalContribution or finalAmount.
     */
    public String RTAmount;
    public String getRespVehicleRegNo() {
        return respVehicleRegNo;
    }

    public String getRespNric() {
        return respNric;
    }

    public String getRespIdentificationNo() {
        return respIdentificationNo;
    }

    public String getRespPostCode() {
        return respPostCode;
    }

    public String getRespProcessID() {
        return respProcessID;
    }

    public String getRespCode() {
        return respCode;
    }

    public String getRespRefCode() {
        return respRefCode;
    }

    public String getRespMessage() {
        return respMessage;
    }

    public String getInsurerStartDate() {
        return insurerStartDate;
    }

    public String getInsurerEndDate() {
        return insurerEndDate;
    }

    public String getContribution() {
        return contribution;
    }

    public String getSumMin() {
        return sumMin;
    }

    public String getSumMax() {
        return sumMax;
    }

    public String getSuggestSumInsured() {
        return suggestSumInsured;
    }

    public String getFinalAmount() {
        return finalAmount;
    }

    public String getGstPercentage() {
        return gstPercentage;
    }

    public String getGstAmount() {
        return gstAmount;
    }

    public String getSstPercentage() {
        return sstPercentage;
    }

    public String getSstAmount() {
        return sstAmount;
    }

    public String getRebatePercentage() {
        return rebatePercentage;
    }

    public String getNcdPercentage() {
        return ncdPercentage;
    }

    public String getNcdAmount() {
        return ncdAmount;
    }

    public String getAdditionalUniqueCode() {
        return additionalUniqueCode;
    }

    public String getTotalContribution() {
        return totalContribution;
    }

    public String getStampDuty() {
        return stampDuty;
    }

    public String getPDFUrl() {
        return PDFUrl;
    }

    public String getCustName() {
        return custName;
    }

    public String getCustMobileNo() {
        return CustMobileNo;
    }

    public String getCustEmail() {
        return CustEmail;
    }

    public String getDEALERMOBILE() {
        return DEALERMOBILE;
    }

    public String getSERVERKEY() {
        return SERVERKEY;
    }

    public String getCreatedTS() {
        return createdTS;
    }

    public String getStatus() {
        return status;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getRTAmount () {return  RTAmount;}

    public void setRespVehicleRegNo(String respVehicleRegNo) {
        this.respVehicleRegNo = respVehicleRegNo;
    }

    public void setRespNric(String respNric) {
        this.respNric = respNric;
    }

    public void setRespIdentificationNo(String respIdentificationNo) {
        this.respIdentificationNo = respIdentificationNo;
    }

    public void setRespPostCode(String respPostCode) {
        this.respPostCode = respPostCode;
    }

    public void setRespProcessID(String respProcessID) {
        this.respProcessID = respProcessID;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public void setRespRefCode(String respRefCode) {
        this.respRefCode = respRefCode;
    }

    public void setRespMessage(String respMessage) {
        this.respMessage = respMessage;
    }

    public void setInsurerStartDate(String insurerStartDate) {
        this.insurerStartDate = insurerStartDate;
    }

    public void setInsurerEndDate(String insurerEndDate) {
        this.insurerEndDate = insurerEndDate;
    }

    public void setContribution(String contribution) {
        this.contribution = contribution;
    }

    public void setSumMin(String sumMin) {
        this.sumMin = sumMin;
    }

    public void setSumMax(String sumMax) {
        this.sumMax = sumMax;
    }

    public void setSuggestSumInsured(String suggestSumInsured) {
        this.suggestSumInsured = suggestSumInsured;
    }

    public void setFinalAmount(String finalAmount) {
        this.finalAmount = finalAmount;
    }

    public void setGstPercentage(String gstPercentage) {
        this.gstPercentage = gstPercentage;
    }

    public void setGstAmount(String gstAmount) {
        this.gstAmount = gstAmount;
    }

    public void setSstPercentage(String sstPercentage) {
        this.sstPercentage = sstPercentage;
    }

    public void setSstAmount(String sstAmount) {
        this.sstAmount = sstAmount;
    }

    public void setRebatePercentage(String rebatePercentage) {
        this.rebatePercentage = rebatePercentage;
    }

    public void setNcdPercentage(String ncdPercentage) {
        this.ncdPercentage = ncdPercentage;
    }

    public void setNcdAmount(String ncdAmount) {
        this.ncdAmount = ncdAmount;
    }

    public void setAdditionalUniqueCode(String additionalUniqueCode) {
        this.additionalUniqueCode = additionalUniqueCode;
    }

    public void setTotalContribution(String totalContribution) {
        this.totalContribution = totalContribution;
    }

    public void setStampDuty(String stampDuty) {
        this.stampDuty = stampDuty;
    }

    public void setPDFUrl(String PDFUrl) {
        this.PDFUrl = PDFUrl;
    }

    public void setCustName(String custName) {

    }

    /**
     * The assignment works without this. only because the parameter name differs from the field in
     * the case of its first letter. Renaming the parameter to CustMobileNo would turn this line
     * into a self-assignment and leave the field unchanged.
     */
    public void setCustMobileNo(String custMobileNo) {
        CustMobileNo = custMobileNo;
    }

    /**
     * The same case-only difference as in setCustMobileNo is what lets this assignment reach the
     * field.
     */
    public void setCustEmail(String custEmail) {
        CustEmail = custEmail;
    }

    public void setDEALERMOBILE(String DEALERMOBILE) {
        this.DEALERMOBILE = DEALERMOBILE;
    }

    public void setSERVERKEY(String SERVERKEY) {
        this.SERVERKEY = SERVERKEY;
    }

    public void setCreatedTS(String createdTS) {
    }

    public void setStatus(String status) {
    }

    /**
     * The ID is stored as given; nothing here generates it or checks that it is unique.
     */
    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setRTAmount(String RTAmount) { this.RTAmount = RTAmount;}
}
