/*
 * Declares four private fields: an int id, two Strings and a Date.
 */
package com.rt.srs.mobile.object;

import java.util.Date;

public class FirebaseObject {

	private int FireID;
	private String Title;
	private String Context;
	private Date CreatedTS;


}
