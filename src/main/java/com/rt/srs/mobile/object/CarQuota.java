/*
 * A serializable record of one car quota entry. It holds the customer's name, NRIC, mobile number,
 * email, three address lines, state and postcode, the car registration number, the dealer's mobile
 * number, a balance, an agreed value, an NCD string, a status, a server key and a creation
 * timestamp string. Each field is private behind a plain getter and setter pair with no
 * validation.
 */
package com.rt.srs.mobile.object;

import java.io.Serializable;

public class CarQuota implements Serializable {

    private String id;
    private String carRegisterNo;
    private String mobileNo;
    private String nric;
    private String name;
    private String email;
    private String dealerMobile;
    /**
     * This is a primitive double, so an unset balance reads as 0.0 and cannot be told apart from a
     * real zero. Binary floating point also rounds, so for example 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double NewBalance;
    /**
     * This is a primitive int, so it reads as 0 when never set, and a caller cannot tell "not
     * given" apart from zero.
     */
    private int agreeValue;
    private String status;
    /**
     * The field name is capitalised, but the accessors are getState and setState, so bean-style
     * tools see a property named state. Renaming the field alone does not change that property
     * name, and the same applies to NewBalance.
     */
    private String State;
    private String adD1;
    private String adD2;
    private String adD3;
    private String postCode;
    private String serverKey;
    /**
     * The timestamp is kept as a String with no format enforced here, so any parsing or ordering
     * by it depends on the text the caller wrote.
     */
    private String createdTS;
    private String ncd;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCarRegisterNo() {
        return carRegisterNo;
    }

    public void setCarRegisterNo(String carRegisterNo) {
        this.carRegisterNo = carRegisterNo;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getNric() {
        return nric;
    }

    public void setNric(String nric) {
        this.nric = nric;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDealerMobile() {
        return dealerMobile;
    }

    public void setDealerMobile(String dealerMobile) {
        this.dealerMobile = dealerMobile;
    }

    public double getNewBalance() {
        return NewBalance;
    }

    public void setNewBalance(double newBalance) {
        this.NewBalance = newBalance;
    }

    public int getAgreeValue() {
        return agreeValue;
    }

    public void setAgreeValue(int agreeValue) {
        this.agreeValue = agreeValue;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        this.State = state;
    }

    public String getAdD1() {
        return adD1;
    }

    public void setAdD1(String adD1) {
        this.adD1 = adD1;
    }

    public String getAdD2() {
        return adD2;
    }

    public void setAdD2(String adD2) {
        this.adD2 = adD2;
    }

    public String getAdD3() {
        return adD3;
    }

    public void setAdD3(String adD3) {
        this.adD3 = adD3;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getServerKey() {
        return serverKey;
    }

    public void setServerKey(String serverKey) {
        this.serverKey = serverKey;
    }

    public String getCreatedTS() {
        return createdTS;
    }

    public void setCreatedTS(String createdTS) {
        this.createdTS = createdTS;
    }

    public String getNcd() {
        return ncd;
    }

    public void setNcd(String ncd) {
        this.ncd = ncd;
    }
}
