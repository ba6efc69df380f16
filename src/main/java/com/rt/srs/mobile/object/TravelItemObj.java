/*
 * Holds a travel item's name and description, set once by the constructor.
 */
package com.rt.srs.mobile.object;

public class TravelItemObj {

	private String itemName;
	private String desc;
	
	public TravelItemObj(String itemName, String desc) {
		this.itemName = itemName;
		this.desc = desc;
	}
}
