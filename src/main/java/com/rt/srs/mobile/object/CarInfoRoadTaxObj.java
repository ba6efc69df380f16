/*
 * Holds one road tax quote for a vehicle. It keeps the request values that were sent (amount,
 * identification number, postcode, product code, reference code, registration number), the
 * response code, message, process ID and echoed registration number, a three-line address and the
 * fee breakdown. Every value, amounts included, is a String, so any arithmetic on the fees has to
 * parse them first, and a blank or non-numeric value would fail at that step. Unlike CarInfoResp,
 * it does not implement Serializable.
 */
package com.rt.srs.mobile.object;

public class CarInfoRoadTaxObj {
    /**
     * The address lines are kept separately with no combined accessor, so a caller joining them
     * must handle any line that was never set and is still null.
     */
    private String address1;
    private String address2;
    private String address3;
    /**
     * finalAmount is stored as given. Nothing here computes it from roadTaxAmount,
     * roadTaxDeliveryFee and serviceFee, so keeping the total consistent with its parts is up to
     * the caller.
     */
    private String finalAmount;
    private String reqAmount;
    private String reqIdentificationNo;
    private String reqPostCode;
    private String reqProductCode;
    private String reqRefCode;
    private String reqVehicleRegNo;
    /**
     * respVehicleRegNo and reqVehicleRegNo are separate fields, so the registration number that
     * came back can differ from the one requested without either overwriting the other.
     */
    private String respCode;
    private String respMessage;
    private String respProcessID;
    private String respVehicleRegNo;
    private String roadTaxAmount;
    private String roadTaxDeliveryFee;
    private String serviceFee;

    public String getAddress1() { return address1;}

    public String getAddress2() {return address2;}

    public String getAddress3() {return  address3;}

    public String getFinalAmount() { return  finalAmount;}

    public String getReqAmount() { return  reqAmount;}

    public String getReqIdentificationNo() {return  reqIdentificationNo;}

    public String getReqPostCode() {return  reqPostCode;}

    public String getReqProductCode() { return  reqProductCode;}

    public String getReqRefCode() { return  reqRefCode;}

    public String getReqVehicleRegNo() {return  reqVehicleRegNo;}

    public String getRespCode() { return  respCode;}

    public String getRespMessage() { return  respMessage;}

    public String getRespProcessID() { return  respProcessID;}

    public String getRespVehicleRegNo() {return  respVehicleRegNo;}

    public String getRoadTaxAmount() { return  roadTaxAmount;}

    public String getRoadTaxDeliveryFee() { return  roadTaxDeliveryFee;}

    public String getServiceFee() {return  serviceFee;}

    public void setAddress1(String address1) {this.address1 = address1;}

    public void setAddress2(String address2) {this.address2 = address2;}

    public void setAddress3(String address3) {this.address3 = address3;}

    public void setFinalAmount(String finalAmount) {this.finalAmount = finalAmount;}

    public void setReqAmount(String reqAmount) {this.reqAmount = reqAmount;}

    public void setReqIdentificationNo(String reqIdentificationNo) {this.reqIdentificationNo = reqIdentificationNo;}

    public void setReqPostCode(String reqPostCode) {this.reqPostCode = reqPostCode;}

    public void setReqProductCode(String reqProductCode) {this.reqProductCode = reqProductCode;}

    public void setReqRefCode(String reqRefCode) {this.reqRefCode = reqRefCode;}

    public void setReqVehicleRegNo(String reqVehicleRegNo) {this.reqVehicleRegNo = reqVehicleRegNo;}

    public void setRespCode(String respCode) {this.respCode = respCode;}

    public void setRespMessage(String respMessage) {this.respMessage = respMessage;}

    public void setRespProcessID(String respProcessID) {this.respProcessID = respProcessID;}

    public void setRespVehicleRegNo(String respVehicleRegNo) {this.respVehicleRegNo = respVehicleRegNo;}

    public void setRoadTaxAmount(String roadTaxAmount) {this.roadTaxAmount = roadTaxAmount;}

    public void setRoadTaxDeliveryFee(String roadTaxDeliveryFee) {this.roadTaxDeliveryFee = roadTaxDeliveryFee;}


    public void setServiceFee(String serviceFee) {this.serviceFee = serviceFee;}
}
