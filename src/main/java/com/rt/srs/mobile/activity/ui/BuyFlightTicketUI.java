/*
 * Shows the buy-flight-ticket layout and nothing else; no views are bound and no data is loaded.
 */
package com.rt.srs.mobile.activity.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import my.srs.topup.R;

public class BuyFlightTicketUI extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_flight_ticket_ui);
    }
}
