/*
 * Shows a bill payment detail screen. onCreate reads the product name and denomination from the
 * launching intent's extras and shows the matching product image. It then sets up a close button
 * and a "SCAN BILL" button. The scan button starts a ZXing barcode scan through IntentIntegrator,
 * and the scanner's answer comes back through onActivityResult.
 */
package com.rt.srs.mobile.activity.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import app.util.ProductImageHelper;

import my.srs.topup.R;

public class TNBBillPaymentDetailUI extends Activity {
    public Context context;
    public String denomination;
    public String productName;
    public Button navRightButton;
    public Button navLeftButton;
    public ImageView productImage;
    public TextView navTitleText;
    public String className = this.getClass().getName();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The result is checked for null before its contents are read.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

        if (result != null) {
            result.getContents().toString();
        }

    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tnbbill_payment_detail_ui);
        // getExtras() must be non-null, so callers must launch this screen with the "Denomination"
        // and "Name" extras.
        Bundle extras = getIntent().getExtras();
        denomination = extras.getString("Denomination");
        productName = extras.getString("Name");

        productImage = (ImageView) findViewById(R.id.productImage);
        // The image is looked up by product name, with an empty string passed as the second
        // argument.
        productImage.setImageResource(ProductImageHelper.getImageResource(productName, "", context));

        // Product Navigation Bar Title
        navTitleText = (TextView) findViewById(R.id.nav_text);
        navTitleText.setText("Bill Payment");

        navRightButton = (Button) findViewById(R.id.nav_btn_right);

        navRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        navLeftButton = (Button) findViewById(R.id.nav_btn_left);
        navLeftButton.setText("SCAN BILL");
        navLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The integrator is bound to this activity, so the scan result is delivered to its
                // onActivityResult.
                IntentIntegrator integrator = new IntentIntegrator(TNBBillPaymentDetailUI.this);
                integrator.setPrompt("Scan a barcode");
                integrator.initiateScan();
            }
        });
    }
}
