package com.rt.srs.mobile.object;

/**
 * One product of the catalogue the agent server sends: id, name, keyword, the allowed
 * denominations (comma separated) with their descriptions, texts, status, account number
 * length limits, tax, price tag, its node in the online product database, category and the
 * model (platform) of a device product.
 */
public class ProductInfo {

	private int pId;
	private String Name, Keyword, Denomination, DenominationDescription, Description, Instruction,
			Status, MinLen, MaxLen, Tax, PriceTag, FirebaseDBId, Category, Model;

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
		Name = name;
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
		Description = description;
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
	public String getCategory() {
		return Category;
	}
	public String getPriceTag() {
		return PriceTag;
	}
	public String getFirebaseDBId() {
		return FirebaseDBId;
	}
	public String getModel() {
		return Model;
	}
	public void setModel(String model) {
		Model = model;
	}
}
