/*
 * Groups a package name and description with a list of travel items, all set by the constructor.
 */
package com.rt.srs.mobile.object;

import java.util.List;

public class TravelObj {

	private String packageName;
	private String description; 
	
	private List<TravelItemObj> items; 
	
	public TravelObj(String packageName, String description, List<TravelItemObj> items) {
		this.packageName = packageName;
		this.description = description;
		// Keeps the caller's list reference, not a copy.
		this.items = items;
	}
	
	
	
}
