package com.rt.srs.mobile.activity.ui;

import android.os.Bundle;

import d.b.c.j_2;

import my.srs.topup.R;

public class BuyFlightTicketUI extends j_2 {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_flight_ticket_ui);
    }
}
