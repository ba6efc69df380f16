/*
 * Activity that only inflates the QR code layout on creation; it holds no state or logic of its
 * own.
 */
package com.rt.srs.mobile.activity.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import my.srs.topup.R;

public class QRCodeUI extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass setup runs before the content view is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_ui);
    }
}
