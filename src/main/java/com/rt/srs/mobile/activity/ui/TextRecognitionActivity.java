/*
 * Only defers to the superclass onCreate; no content view is set, so the screen shows nothing.
 */
package com.rt.srs.mobile.activity.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class TextRecognitionActivity extends AppCompatActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
