/*
 * Wraps a list of CustomerTxStatusInfo entries. The getter returns null until a list is set, and
 * the setter keeps the caller's list by reference, so later changes to that list show here.
 */
package com.rt.srs.mobile.object;

import java.util.List;

public class CustomerTxStatusInfos {

    private List<CustomerTxStatusInfo> customerTxStatusInfo;

    public List<CustomerTxStatusInfo> getCustomerTxStatusInfo() {
        return customerTxStatusInfo;
    }

    public void setCustomerTxStatusInfo(List<CustomerTxStatusInfo> customerTxStatusInfo) {
        this.customerTxStatusInfo = customerTxStatusInfo;
    }
}
