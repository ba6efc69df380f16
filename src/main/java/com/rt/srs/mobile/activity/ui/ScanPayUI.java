/*
 * Pays a scanned number with a chosen top-up product. onCreate shows the scanned value and lists
 * the saved top-up products in a spinner. It tracks the selected product's keyword in productId.
 * The pay button reads the amount into price and, when both are present, opens a confirmation
 * whose OK passes the activity to ScanPayConfirmListener. That listener can read title,
 * mobileNumber, price and productId.
 */
package com.rt.srs.mobile.activity.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.rt.srs.mobile.object.ProductInfo;

import java.util.ArrayList;
import java.util.List;

import app.ui.listeners.ScanPayConfirmListener;
import app.ui.listeners.ScanPayNoOpListener;
import app.util.SessionPrefs;
import my.srs.topup.R;

/**
 * Pays a scanned code (extra "result": the customer's number read from a QR code, mCategory
 * SCANPAY): the agent picks a top-up product and the amount, confirms, and ScanPayVerifyTask
 * submits the sale for that number.
 */
public class ScanPayUI extends AppCompatActivity {

    public Context context;
    public ProgressDialog progressDialog;
    public String title, mobileNumber, mobileNumberCopy, price, productId, localMoid;
    public List<ProductInfo> products = new ArrayList<>();
    public EditText amountInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_scan_pay);
        title = getString(R.string.scan_pay);
        mobileNumber = getIntent().getStringExtra("result");
        // mobileNumberCopy holds the same scanned value as mobileNumber.
        mobileNumberCopy = mobileNumber;
        ((TextView) findViewById(R.id.tvScanResult)).setText(mobileNumber);
        amountInput = findViewById(R.id.edAmount);

        products = SessionPrefs.getTopUpProducts();
        // Names are added in product order, so a spinner position indexes the same entry in
        // products.
        List<String> names = new ArrayList<>();
        for (ProductInfo product : products) {
            names.add(product.getName());
        }
        // The first product's keyword is preset so paying works without touching the spinner; it
        // is null when there are no products.
        productId = products.isEmpty() ? null : products.get(0).getKeyword();
        Spinner productSpinner = findViewById(R.id.spProduct);
        productSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        productSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The keyword, not the display name, is what gets stored.
                productId = products.get(position).getKeyword();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // With nothing selected, productId is null and the pay button refuses.
                productId = null;
            }
        });

        findViewById(R.id.btnScanPay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                price = amountInput.getText().toString().trim();
                // Only emptiness is checked, and the text is not parsed as a number. The same
                // toast shows whether the amount or the product is missing.
                if (TextUtils.isEmpty(productId) || TextUtils.isEmpty(price)) {
                    Toast.makeText(context, "Please enter valid Amount", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Cancel goes to ScanPayNoOpListener, and only OK passes the sale on.
                new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom))
                        .setTitle(title).setMessage("Pay RM " + price + " to " + mobileNumber + "?")
                        .setPositiveButton(R.string.title_ok, new ScanPayConfirmListener(ScanPayUI.this))
                        .setNegativeButton(R.string.title_cancel, new ScanPayNoOpListener(ScanPayUI.this))
                        .create().show();
            }
        });
    }
}
