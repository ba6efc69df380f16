/*
 * Carries an agent's profile: ids, name, HPNo, state, district, PrefixFilter, banner, address,
 * e-mail, location and who last changed the record. The class has only setters, so its own methods
 * can fill it but never read the values back.
 */
package com.rt.srs.mobile.object;

public class AgentInfoObj {
	/**
	 * Field names start with a capital letter, matching the parameter names of their setters.
	 */
	private int AgentID;
	private String Name;
	private String HPNo;
	private String State;
	private String District;
	private String PrefixFilter;
	/**
	 * Like AgentID, this is an int, so it reads as 0 until it is set.
	 */
	private int ParentAgentID;
	private String Banner;
	private String CreatedBy;
	private String LastModifiedBy;
	/**
	 * Kept as a plain string; no date parsing or format check happens here.
	 */
	private String LastModifiedDate;
	private String Address;
	private String Email;
	private String Location;

	public void setAgentID(int AgentID) {
		this.AgentID = AgentID;
	}
	public void setName(String Name) {
		this.Name = Name;
	}
	public void setHPNo(String HPNo) {
		this.HPNo = HPNo;
	}
	public void setState(String State) {
		this.State = State;
	}
	public void setDistrict(String District) {
		this.District = District;
	}
	public void setPrefixFilter(String PrefixFilter) {
		this.PrefixFilter = PrefixFilter;
	}
	public void setParentAgentID(int ParentAgentID) {
		this.ParentAgentID = ParentAgentID;
	}
	public void setBanner(String Banner) {
		this.Banner = Banner;
	}
	public void setCreatedBy(String CreatedBy) {
		this.CreatedBy = CreatedBy;
	}
	public void setLastModifiedBy(String LastModifiedBy) {
		this.LastModifiedBy = LastModifiedBy;
	}
	public void setLastModifiedDate(String LastModifiedDate) {
		this.LastModifiedDate = LastModifiedDate;
	}
	public void setAddress(String Address) {
		this.Address = Address;
	}
	public void setEmail(String Email) {
		this.Email = Email;
	}
	public void setLocation(String Location) {
		this.Location = Location;
	}
}
