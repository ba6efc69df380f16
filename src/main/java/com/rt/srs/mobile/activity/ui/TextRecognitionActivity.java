package com.rt.srs.mobile.activity.ui;

import android.os.Bundle;

import d.b.c.j_2;

/**
 * onCreate only calls the superclass and sets no layout.
 */
public class TextRecognitionActivity extends j_2 {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
