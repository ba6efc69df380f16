/*
 * Runs a phone or game-account reload form. onCreate reads the product extras, parses the tax,
 * fills the denomination grid and wires the submit and done buttons. A grid tap writes the amount
 * into amountInput, and confirm validates the typed number and amount. confirm then stores
 * reloadMsisdn, rechargeNumber, priceTag and productPrice, and on OK starts ProductSubmitTask with
 * the activity, from which the task can read those fields. refreshTitle chooses the title from the
 * flipper child shown.
 */
package com.rt.srs.mobile.activity.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;

import com.rt.srs.mobile.object.ProductPrice;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.DenominationPriceAdapter;
import app.ui.listeners.ProductSubmitTask;
import app.ui.listeners.ProductZoneFocusListener;
import app.util.ProductImageHelper;
import app.util.SpanHelper;
import app.util.StringUtils;
import my.srs.topup.R;

/**
 * Reload of a phone number (or a game/account id with its zone): the agent picks an amount from the
 * product's denominations (or types one), enters the number, confirms, and ProductSubmitTask submits
 * the sale. Child 0 of viewFlipper is the form, child 1 the success page.
 */
public class ProductDetailUI extends AppCompatActivity {

    public String logTag = "ProductDetailUI";
    public Context hostContext;
    public ProgressDialog progressDialog;
    public ViewFlipper viewFlipper;
    public String productId, productName, keyword, referenceId;
    public String reloadMsisdn, rechargeNumber, productPrice, priceTag;
    public List<String> denominations;
    /**
     * Stays at its default 0.0 unless the "Tax" extra parses, and is passed on to the price
     * adapter.
     */
    public double tax;
    public TextView titleView, successMessageView, msisdnView, amountView;
    public EditText msisdnInput, amountInput, zoneIdInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostContext = this;
        setContentView(R.layout.activity_product_detail);

        Bundle extras = getIntent().getExtras();
        productName = extras.getString("Name");
        productId = extras.getString("pId");
        keyword = StringUtils.isNotEmpty(extras.getString("Keyword")) ? extras.getString("Keyword") : "";
        denominations = StringUtils.toList(extras.getString("Denomination"));
        try {
            tax = Double.parseDouble(extras.getString("Tax"));
        } catch (Exception ex) {
            // no or unparsable tax: 0
        }

        titleView = findViewById(R.id.tvProductTitle);
        viewFlipper = findViewById(R.id.productDetailFlipper);
        msisdnInput = findViewById(R.id.edMobileNo);
        amountInput = findViewById(R.id.edAmount);
        zoneIdInput = findViewById(R.id.edZoneId);
        successMessageView = findViewById(R.id.tvSuccessMessage);
        msisdnView = findViewById(R.id.tvSuccessMsisdn);
        amountView = findViewById(R.id.tvSuccessAmount);
        titleView.setText(productName);
        ((ImageView) findViewById(R.id.imgProduct)).setImageResource(ProductImageHelper.getImageResId(productName, "", this));

        // Game reloads take a zone id besides the player id.
        zoneIdInput.setVisibility(keyword.toUpperCase().contains("ZONE") ? View.VISIBLE : View.GONE);
        // The focus listener gets the whole activity, including the zone and number inputs.
        zoneIdInput.setOnFocusChangeListener(new ProductZoneFocusListener(this));

        List<ProductPrice> prices = new ArrayList<ProductPrice>();
        for (String price : denominations) {
            // Each denomination becomes a label and a value; "10" gives "RM 10" with value "10".
            prices.add(new ProductPrice("RM " + price, price));
        }
        GridView priceGrid = findViewById(R.id.gvProductPrice);
        priceGrid.setAdapter(new DenominationPriceAdapter(this, prices, tax, denominations, null, productName));
        priceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // As on the PIN screen, the adapter item is the whole price list and the tapped
                // position picks the entry.
                List<ProductPrice> list = (List<ProductPrice>) parent.getAdapter().getItem(position);
                // "-1" is a flexi amount: the agent types it
                String value = list.get(position).getPriceValue();
                // Any other value replaces whatever the agent had typed.
                amountInput.setText("-1".equals(value) ? "" : value);
            }
        });

        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** Checks the number and amount, then asks the agent to confirm the sale. */
    public void confirm() {
        String msisdn = msisdnInput.getText().toString().trim();
        String amount = amountInput.getText().toString().trim();
        String message;
        // The number is checked first, so with both fields wrong only the number message shows.
        if (msisdn.isEmpty()) {
            message = getString(R.string.enter_mobile_no);
        } else if (!amount.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(amount) <= 0) {
            message = getString(R.string.enter_valid_amount);
        } else {
            reloadMsisdn = msisdn;
            String zone = zoneIdInput.getText().toString().trim();
            // The zone id becomes the recharge number only when its field is visible and filled;
            // otherwise the typed number is used.
            rechargeNumber = zoneIdInput.getVisibility() == View.VISIBLE && !zone.isEmpty() ? zone : msisdn;
            // priceTag and productPrice hold the same text, for example "RM 10.50".
            priceTag = "RM " + amount;
            productPrice = priceTag;
            new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom))
                    .setTitle(productName)
                    .setMessage(SpanHelper.startBuilder("Reload ").append(priceTag).append(" to ").append(msisdn).append("?").toString())
                    .setPositiveButton(R.string.title_ok, new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialog, int which) {
                            new ProductSubmitTask(ProductDetailUI.this).execute();
                        }
                    })
                    .setNegativeButton(R.string.title_cancel, null)
                    .create().show();
            // Returning here skips the error alert below, which is reached only on a failed check.
            return;
        }
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom))
                .setTitle(productName).setMessage(message).setPositiveButton(R.string.title_ok, null).create().show();
    }

    /** The title follows the page shown: the product on the form, the result on the success page. */
    public void refreshTitle() {
        // Child 1 is the success page; any other child shows the product name.
        titleView.setText(viewFlipper.getDisplayedChild() == 1 ? getString(R.string.reload_success) : productName);
    }
}
