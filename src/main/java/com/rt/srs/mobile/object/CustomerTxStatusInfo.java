/*
 * Records the status of one customer reload transaction: the reloaded number, product, amount,
 * status text, date-time, a retry count and a local ID. Being Serializable, it can be passed or
 * stored whole, and every field is read and written through plain accessors.
 */
package com.rt.srs.mobile.object;

import java.io.Serializable;

public class CustomerTxStatusInfo implements Serializable {
	private String sReloadMSISDN;
	private String product;
	private String amount;
	private String status;
	private String dateTime;
	/**
	 * retry is the only numeric field. It starts at 0, and nothing here bounds or changes it.
	 */
	private int retry;
	private String localMOID;

	public String getsReloadMSISDN() {
		return sReloadMSISDN;
	}
	public void setsReloadMSISDN(String sReloadMSISDN) {
		this.sReloadMSISDN = sReloadMSISDN;
	}
	public String getProduct() {
		return product;
	}
	public void setProduct(String product) {
		this.product = product;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getDateTime() {
		return dateTime;
	}
	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
	public int getRetry() {
		return retry;
	}
	public void setRetry(int retry) {
		this.retry = retry;
	}
	public String getLocalMOID() {
		return localMOID;
	}
	public void setLocalMOID(String localMOID) {
		this.localMOID = localMOID;
	}
}
