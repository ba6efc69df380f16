package com.rt.srs.mobile.object;

/**
 * Status envelope of the JSON APIs; "0" in status_code means success.
 */
public class APIRespResult {
	private String status_code;

	public String getStatus_code() {
		return status_code;
	}
	public void setStatus_code(String status_code) {
		this.status_code = status_code;
	}
}
