package com.rt.srs.mobile.activity.ui;

import android.os.Bundle;

import d.b.c.j_2;

import my.srs.topup.R;

/**
 * Only shows the QR code layout; no other state is handled here.
 */
public class QRCodeUI extends j_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_ui);
    }
}
