/*
 * Holds one rebate entry: a denomination with its rebate type and rate, all kept as strings.
 */
package com.rt.srs.mobile.object;

public class AgentProductRebate {
	private String denomination;
	private String rebateType;
	/**
	 * Neither the rate nor the denomination is converted to a number here.
	 */
	private String rebateRate;

	public String getDenomination() {
		return denomination;
	}
	public void setDenomination(String denomination) {
		this.denomination = denomination;
	}
	public String getRebateType() {
		return rebateType;
	}
	public void setRebateType(String rebateType) {
		this.rebateType = rebateType;
	}
	public String getRebateRate() {
		return rebateRate;
	}
	public void setRebateRate(String rebateRate) {
		this.rebateRate = rebateRate;
	}
}
