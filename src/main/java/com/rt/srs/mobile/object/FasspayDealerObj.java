/*
 * Mutable holder for one dealer record: each private field is read and written only through its
 * matching getter and setter, with no checks or conversions, so whatever a caller stores is
 * returned unchanged.
 */
package com.rt.srs.mobile.object;

public class FasspayDealerObj 
{
	private String id;
	private String sso;
	private String email;
	private String contactNo;
	private String pic;
	private String outletName;
	private String status;
	/**
	 * Unlike most fields here, ccmdr and dcmdr are primitive doubles, so an unset value reads as
	 * 0.0 and cannot be told apart from a stored zero.
	 */
	private double ccmdr;
	private double dcmdr;
	/**
	 * Kept as a String, so no date format is enforced here; whoever sets it decides the format.
	 */
	private String createdTs;
	private int tid;
	
	public double getCcmdr() {
		return ccmdr;
	}
	public String getContactNo() {
		return contactNo;
	}
	public String getCreatedTs() {
		return createdTs;
	}
	public double getDcmdr() {
		return dcmdr;
	}
	public String getEmail() {
		return email;
	}
	public String getId() {
		return id;
	}
	public String getOutletName() {
		return outletName;
	}
	public String getPic() {
		return pic;
	}
	public String getSso() {
		return sso;
	}
	public String getStatus() {
		return status;
	}

	public int getTid() {
		return tid;
	}
	
	public void setCcmdr(double ccmdr) {
		this.ccmdr = ccmdr;
	}
	public void setContactNo(String contactNo) {
		this.contactNo = contactNo;
	}
	public void setCreatedTs(String createdTs) {
		this.createdTs = createdTs;
	}
	
	public void setDcmdr(double dcmdr) {
		this.dcmdr = dcmdr;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setOutletName(String outletName) {
		this.outletName = outletName;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public void setSso(String sso) {
		this.sso = sso;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTid(int tid) {
		this.tid = tid;
	}
	
	
	

}
