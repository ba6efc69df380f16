/*
 * Shows a fixed printer offer with two buttons, and each button opens PaymentProcessUI with the
 * same extras. The session user code is checked against "iqka", ignoring case, once on create to
 * hide the price tag and again on every tap. For that user code, neither button starts the payment
 * screen.
 */
package com.rt.srs.mobile.activity.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import app.util.SessionPrefs;

import my.srs.topup.R;

public class BuyPrinterUI extends AppCompatActivity{
	
    public Context context;
    public Button payButton;
    public Button payButton2;
    public Integer imageId = R.drawable.srsmobileprinter;
    public TextView priceTag;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_buy_printer_ui);
       
		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);

		getSupportActionBar().setTitle("Buy Printer");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		context = this;
		
		priceTag = (TextView) findViewById(R.id.tvPriceTAG);
		// The user code is read from SessionPrefs here and read again inside each click handler.
		if(SessionPrefs.getUserCode().equalsIgnoreCase("iqka")){
			priceTag.setVisibility(View.GONE);
		}
		
		payButton = (Button) findViewById(R.id.btnProcessPayment);
		payButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The extras carry the product kind, the image id, a fixed price given as the
				// string "250", and the model name.
				Intent intent = new Intent(context, PaymentProcessUI.class);
				intent.putExtra("mProduct", "PRINTER");
				intent.putExtra("imgId", imageId);
				intent.putExtra("dProductPrice", "250");
				intent.putExtra("phoneModal", "Acme Mobile Printer");
				// The intent is always built, but it is only started when the user code is not
				// "iqka".
				if(!SessionPrefs.getUserCode().equalsIgnoreCase("iqka")){
					startActivity(intent);
				}
			}
		});
		
		payButton2 = (Button) findViewById(R.id.btnProcessPayment2);
		payButton2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// This handler builds the same intent and applies the same user-code check as
				// payButton.
				Intent intent = new Intent(context, PaymentProcessUI.class);
				intent.putExtra("mProduct", "PRINTER");
				intent.putExtra("imgId", imageId);
				intent.putExtra("dProductPrice", "250");
				intent.putExtra("phoneModal", "Acme Mobile Printer");
				if(!SessionPrefs.getUserCode().equalsIgnoreCase("iqka")){
					startActivity(intent);
				}
			}
		});
		
	}
}
