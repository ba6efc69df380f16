/*
 * Carries the response to a vehicle lookup. It holds a result code and message, the echoed
 * identifying values (vehicle registration number, identification number, NRIC, postcode, process
 * ID) and a nested CarInfoReqData payload. It implements Serializable, so writing an instance out
 * with Java serialization only succeeds if the nested payload, when non-null, is serializable too.
 */
package com.rt.srs.mobile.object;

import java.io.Serializable;

public class CarInfoResp implements Serializable {

    /**
     * The fields are public as well as exposed through getters and setters, so callers can assign
     * them directly. None of the setters checks its value, and every field starts as null.
     */
    public String respCode;
    /**
     * setRespData stores the caller's object by reference, so later changes to that object show
     * through this response.
     */
    public CarInfoReqData respData;
    public String respIdentificationNo;
    public String respMessage;
    public String respNric;
    public String respPostCode;
    public String respProcessID;
    public String respVehicleRegNo;



    public String getRespCode() {
        return respCode;
    }

    public CarInfoReqData getRespData() {
        return respData;
    }

    public String getRespIdentificationNo() {
        return respIdentificationNo;
    }

    public String getRespMessage() {
        return respMessage;
    }

    public String getRespNric() {
        return respNric;
    }

    public String getRespPostCode() {
        return respPostCode;
    }

    public String getRespProcessID() {
        return respProcessID;
    }

    public String getRespVehicleRegNo() {
        return respVehicleRegNo;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public void setRespData(CarInfoReqData respData) {
        this.respData = respData;
    }

    public void setRespIdentificationNo(String respIdentificationNo) {
        this.respIdentificationNo = respIdentificationNo;
    }

    public void setRespMessage(String respMessage) {
        this.respMessage = respMessage;
    }

    public void setRespNric(String respNric) {
        this.respNric = respNric;
    }

    public void setRespPostCode(String respPostCode) {
        this.respPostCode = respPostCode;
    }

    public void setRespProcessID(String respProcessID) {
        this.respProcessID = respProcessID;
    }

    public void setRespVehicleRegNo(String respVehicleRegNo) {
        this.respVehicleRegNo = respVehicleRegNo;
    }
}
