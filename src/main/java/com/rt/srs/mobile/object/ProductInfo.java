/*
 * Holds one catalogue product: an int pId plus strings for name, keyword, denomination and its
 * description, description, instruction, status, minimum and maximum length, tax, price tag, a
 * database ID, category and model. The empty constructor leaves every field unset. The full
 * constructor sets all fields but Model, which only setModel fills. Only pId, Name, Description
 * and Model have setters.
 */
package com.rt.srs.mobile.object;

import java.io.Serializable;

/**
 * One product of the catalogue. Field names are the JSON keys of the cached product lists.
 */
public class ProductInfo implements Serializable {
	private int pId;
	private String Name;
	private String Keyword;
	/**
	 * Denomination, Tax and PriceTag are kept as unparsed strings, so any arithmetic on them needs
	 * parsing by the caller.
	 */
	private String Denomination;
	private String DenominationDescription;
	private String Description;
	private String Instruction;
	private String Status;
	/**
	 * MinLen and MaxLen are strings, so a caller must parse them before comparing lengths. A null
	 * or non-numeric value is not caught here.
	 */
	private String MinLen;
	private String MaxLen;
	private String Tax;
	private String PriceTag;
	private String FirebaseDBId;
	private String Category;
	private String Model;

	public ProductInfo() {
	}

	public ProductInfo(int pId, String name, String keyword, String denomination, String denominationDescription,
			String description, String instruction, String status, String minLen, String maxLen, String tax,
			String priceTag, String firebaseDBId, String category) {
		this.pId = pId;
		this.Name = name;
		this.Keyword = keyword;
		this.Denomination = denomination;
		this.DenominationDescription = denominationDescription;
		this.Description = description;
		this.Instruction = instruction;
		this.Status = status;
		this.MinLen = minLen;
		this.MaxLen = maxLen;
		this.Tax = tax;
		this.PriceTag = priceTag;
		this.FirebaseDBId = firebaseDBId;
		this.Category = category;
	}

	public int getpId() {
		return pId;
	}
	public void setpId(int pId) {
		this.pId = pId;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		this.Name = name;
	}
	public String getKeyword() {
		return Keyword;
	}
	public String getDenomination() {
		return Denomination;
	}
	public String getDenominationDescription() {
		return DenominationDescription;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		this.Description = description;
	}
	public String getInstruction() {
		return Instruction;
	}
	public String getStatus() {
		return Status;
	}
	public String getMinLen() {
		return MinLen;
	}
	public String getMaxLen() {
		return MaxLen;
	}
	public String getTax() {
		return Tax;
	}
	public String getPriceTag() {
		return PriceTag;
	}
	public String getFirebaseDBId() {
		return FirebaseDBId;
	}
	public String getCategory() {
		return Category;
	}
	public String getModel() {
		return Model;
	}
	public void setModel(String model) {
		this.Model = model;
	}
}
