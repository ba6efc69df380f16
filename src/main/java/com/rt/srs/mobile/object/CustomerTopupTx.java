/*
 * Holds one customer top-up transaction as five strings: amount, remarks, new balance, type and
 * creation timestamp. Each field has a plain getter and setter, with no conversion or checks.
 */
package com.rt.srs.mobile.object;

public class CustomerTopupTx {
	/**
	 * Amount and NewBalance stay as strings, so the caller must do any numeric parsing or
	 * formatting.
	 */
	private String Amount;
	private String Remarks;
	private String NewBalance;
	private String Type;
	private String CreatedTS;

	public String getAmount() {
		return Amount;
	}
	public void setAmount(String Amount) {
		this.Amount = Amount;
	}
	public String getRemarks() {
		return Remarks;
	}
	public void setRemarks(String Remarks) {
		this.Remarks = Remarks;
	}
	public String getNewBalance() {
		return NewBalance;
	}
	public void setNewBalance(String NewBalance) {
		this.NewBalance = NewBalance;
	}
	public String getType() {
		return Type;
	}
	public void setType(String Type) {
		this.Type = Type;
	}
	public String getCreatedTS() {
		return CreatedTS;
	}
	public void setCreatedTS(String CreatedTS) {
		this.CreatedTS = CreatedTS;
	}
}
