/*
 * Shows one sim pack product's amounts, taken from intent extras, on a ViewFlipper whose first
 * page picks an amount and whose next page confirms it before checkout. onCreate splits the extras
 * into amounts and amountDescriptions, binds every button and builds productPrices. A tap on a
 * horizontal card goes through ProductClickListener, which sets selectedAmount and
 * selectedDisplay. The payment button reads those fields, creates the transaction id and flips
 * forward, and checkout runs SimPackSubmitTask with this activity. The flipper's displayed page is
 * the state that the up button and the Back key consult.
 */
package com.rt.srs.mobile.activity.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rt.srs.mobile.SRSApp;
import com.rt.srs.mobile.object.ProductPrice;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import app.listener.OnItemClickListener;
import app.ui.adapter.DenominationPriceAdapter;
import app.ui.adapter.SimpackAdapter;
import app.ui.listeners.SimPackSubmitTask;
import app.util.ProductImageHelper;
import app.util.SessionPrefs;
import app.util.StringUtils;
import app.util.ViewFlipperHelper;
import app.util.SpanHelper;

import java.util.ArrayList;
import java.util.List;

import my.srs.topup.R;

public class BuySimPackDetailUI extends AppCompatActivity {
    /**
     * Only used as the zero start value of hasView in onCreate.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * One description per entry of amounts when the extra is given; stays null when
     * DenominationDescription is empty, which makes the click listener show the raw amount
     * instead.
     */
    public List<String> amountDescriptions;
    /**
     * Amount strings split from the Denomination extra; their order is the card order and the
     * position index used by ProductClickListener.
     */
    public List<String> amounts;
    public Button backToHomeButton;
    public Button cancelButton;
    public Button cancelCheckOutButton;
    public TextView descriptionView;
    public String denomination;
    public String denominationDescription;
    public Context mContext;
    public TextView msisdnView;
    public String name;
    public String pendingId;
    public Button processCheckOutButton;
    public Button processPaymentButton;
    public ProgressDialog progressDialog;
    public String productId;
    public ViewFlipper productViewFlipper;
    public RecyclerView recyclerView;
    public String referenceId;
    /**
     * Set only by ProductClickListener; while it is empty the payment button does nothing.
     */
    public String selectedAmount;
    /**
     * Text shown for the chosen amount: its description when both lists have the same length,
     * otherwise the amount itself.
     */
    public String selectedDisplay;
    public TextView text1View;
    public TextView titleView;
    public TextView totalPriceView;
    /**
     * Generated afresh on every payment-button press, so going back and pressing again gives a new
     * id; referenceId is set to the same value.
     */
    public String transactionId;
    public TextView amountView = null;
    public Button payAnotherBillButton = null;
    public String logTag = "ProductDetailUI";
    public LinearLayout topupLayout = null;
    /**
     * Built by populatePrices from amounts; onCreate may swap in a shared SRSApp list chosen by
     * product name.
     */
    public List<ProductPrice> productPrices = new ArrayList();
    /**
     * Stays 0 unless the MaxLen extra is present; a non-numeric value makes parseInt throw,
     * because unlike Tax it is not inside a try block.
     */
    public int maxLen = 0;
    public int minLen = 0;
    public ImageView coverImageView = null;
    public TextView productView = null;
    /**
     * Parsed from the Tax extra; a missing or unparseable value leaves 0.0.
     */
    public double tax = 0.0d;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_layout_product_simpack);
        Bundle extras = getIntent().getExtras();
        extras.getString("CATEGORY");
        this.cancelCheckOutButton = (Button) findViewById(R.id.btnCheckOutCancel);
        this.cancelCheckOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createCancelDialog(getString(R.string.canceltx)).show();
            }
        });
        this.processCheckOutButton = (Button) findViewById(R.id.btnProcessCheckOut);
        this.processCheckOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The task receives this activity itself, whose public fields hold the amount and
                // the ids set by the payment button.
                new SimPackSubmitTask(BuySimPackDetailUI.this).execute(new Void[0]);
            }
        });
        this.backToHomeButton = (Button) findViewById(R.id.btnBackTOHome);
        this.backToHomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BuySimPackDetailUI.this.finish();
            }
        });
        this.payAnotherBillButton = (Button) findViewById(R.id.btnPayAnotherBill);
        // Set in code, so this label replaces whatever text the layout gives the button.
        this.payAnotherBillButton.setText("Topup Another Number");
        this.payAnotherBillButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the amount page without clearing selectedAmount, so the previous
                // choice stays active until another card is tapped.
                BuySimPackDetailUI.this.productViewFlipper.setDisplayedChild(0);
            }
        });
        this.descriptionView = (TextView) findViewById(R.id.tvSimPackDescr);
        this.amountView = (TextView) findViewById(R.id.tvcAmount);
        this.msisdnView = (TextView) findViewById(R.id.tvcMSISDN);
        this.msisdnView.setVisibility(View.GONE);
        this.text1View = (TextView) findViewById(R.id.tvText1);
        this.text1View.setVisibility(View.GONE);
        this.denomination = extras.getString("Denomination");
        this.denominationDescription = extras.getString("DenominationDescription");
        this.topupLayout = (LinearLayout) findViewById(R.id.lltopup);
        this.titleView = (TextView) findViewById(R.id.titleTextView);
        this.productView = (TextView) findViewById(R.id.cProduct);
        TextView msisdnLabel = (TextView) findViewById(R.id.cMSISDN);
        this.totalPriceView = (TextView) findViewById(R.id.tvTotalPrice);
        this.coverImageView = (ImageView) findViewById(R.id.coverImageView);
        Toolbar myToolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Must run before populatePrices and the card adapter, which both read amounts.
        this.amounts = StringUtils.split(this.denomination);
        // Descriptions are split only when given, so amountDescriptions is otherwise left null.
        if (StringUtils.isNotEmpty(this.denominationDescription)) {
            this.amountDescriptions = StringUtils.split(this.denominationDescription);
        }
        this.name = extras.getString("Name");
        getSupportActionBar().setTitle(this.name);
        // The name checks below may replace the list built here.
        populatePrices();
        this.productId = extras.getString("pId");
        if (extras.getString("MaxLen") != null) {
            this.maxLen = Integer.parseInt(extras.getString("MaxLen"));
        }
        try {
            if (extras.getString("Tax") != null) {
                this.tax = Double.parseDouble(extras.getString("Tax"));
            }
        } catch (Exception exp) {
        }
        if (extras.getString("MinLen") != null) {
            this.minLen = Integer.parseInt(extras.getString("MinLen"));
        }
        DenominationPriceAdapter priceAdapter = new DenominationPriceAdapter(this.mContext, this.productPrices, this.tax, this.amounts, this.amountDescriptions, this.name);
        // Each name check is case-insensitive and rebuilds the adapter around a shared SRSApp
        // list. Most of them also assign that list to productPrices, but NPFLEXI passes its list
        // straight in and leaves productPrices as built. The checks from SGFLEXI on pass a tax of
        // 0.0 instead of the parsed tax.
        if (this.name.equalsIgnoreCase("CELCOMMAGIC")) {
            this.productPrices = SRSApp.smallAmounts;
            priceAdapter = new DenominationPriceAdapter(this.mContext, this.productPrices, this.tax, this.amounts, this.amountDescriptions, this.name);
        }
        if (this.name.equalsIgnoreCase("BDFLEXI")) {
            this.productPrices = SRSApp.tkAmounts;
            priceAdapter = new DenominationPriceAdapter(this.mContext, this.productPrices, this.tax, this.amounts, this.amountDescriptions, this.name);
        }
        if (this.name.equalsIgnoreCase("NPFLEXI")) {
            priceAdapter = new DenominationPriceAdapter(this.mContext, SRSApp.rpAmounts, this.tax, this.amounts, this.amountDescriptions, this.name);
        }
        if (this.name.equalsIgnoreCase("IDFLEXI")) {
            this.productPrices = SRSApp.kAmounts;
            priceAdapter = new DenominationPriceAdapter(this.mContext, this.productPrices, this.tax, this.amounts, this.amountDescriptions, this.name);
        }
        if (this.name.equalsIgnoreCase("SGFLEXI")) {
            this.productPrices = SRSApp.sgAmounts;
            priceAdapter = new DenominationPriceAdapter(this.mContext, this.productPrices, 0.0d, this.amounts, this.amountDescriptions, this.name);
        }
        if (this.name.equalsIgnoreCase("CNFLEXI")) {
            this.productPrices = SRSApp.topUpAmounts10To200;
            priceAdapter = new DenominationPriceAdapter(this.mContext, this.productPrices, 0.0d, this.amounts, this.amountDescriptions, this.name);
        }
        if (this.name.equalsIgnoreCase("IDPLNFLEXI")) {
            this.productPrices = SRSApp.amounts25To100;
            priceAdapter = new DenominationPriceAdapter(this.mContext, this.productPrices, 0.0d, this.amounts, this.amountDescriptions, this.name);
        }
        if (this.name.equalsIgnoreCase("BKASHFLEXI")) {
            this.productPrices = SRSApp.topUpAmounts500To5000;
            priceAdapter = new DenominationPriceAdapter(this.mContext, this.productPrices, 0.0d, this.amounts, this.amountDescriptions, this.name);
        }
        if (this.name.equalsIgnoreCase("CELCOMADDON")) {
            this.productPrices = SRSApp.cheapAmounts;
            priceAdapter = new DenominationPriceAdapter(this.mContext, this.productPrices, 0.0d, this.amounts, this.amountDescriptions, this.name);
        }
        this.recyclerView = (RecyclerView) findViewById(R.id.cardView);
        this.recyclerView.setHasFixedSize(true);
        // Horizontal, so the amount cards scroll sideways.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this.mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        int size = this.amounts.size();
        int hasView = BuySimPackDetailUI.DEFAULT_INDEX;
        // hasAmounts and hasView are 0 or 1 flags, so the bitwise AND below is nonzero only when
        // both are 1. With no amounts no adapter is attached, and no card can ever set
        // selectedAmount.
        int hasAmounts = size > 0 ? 1 : 0;
        if (this.recyclerView != null) {
            hasView = 1;
        }
        if ((hasAmounts & hasView) != 0) {
            this.recyclerView.setAdapter(new SimpackAdapter(this.amounts, this.amountDescriptions, this.name, this.mContext, new ProductClickListener(), "SIMPACK"));
        }
        this.recyclerView.setLayoutManager(layoutManager);
        this.productViewFlipper = (ViewFlipper) findViewById(R.id.productViewFlipper);
        final ViewFlipperHelper viewFlipperHelper = new ViewFlipperHelper(this.productViewFlipper);
        this.processPaymentButton = (Button) findViewById(R.id.btnProcessPayment);
        this.processPaymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is generated even when the press then returns early because no amount is
                // chosen.
                BuySimPackDetailUI.this.transactionId = SessionPrefs.newTransactionId();
                BuySimPackDetailUI.this.referenceId = BuySimPackDetailUI.this.transactionId;
                // With no amount chosen yet the pick page stays.
                if (TextUtils.isEmpty(BuySimPackDetailUI.this.selectedAmount)) {
                    return;
                }
                // Shows the amount text that ProductClickListener stored, which may be a
                // description rather than the bare amount.
                BuySimPackDetailUI.this.totalPriceView.setText(BuySimPackDetailUI.this.selectedDisplay);
                SpanHelper.setStyledText(SpanHelper.newBuilder("Prepaid ").append(BuySimPackDetailUI.this.name).append(" "), BuySimPackDetailUI.this.selectedDisplay, BuySimPackDetailUI.this.productView);
                // Names containing flexi, in any letter case, show the chosen text unprefixed in
                // the title; all other names get it styled after an RM prefix, e.g. display 10
                // becomes RM 10.
                if (BuySimPackDetailUI.this.name.toLowerCase().indexOf("flexi") > -1) {
                    BuySimPackDetailUI.this.titleView.setText(BuySimPackDetailUI.this.selectedDisplay);
                } else {
                    SpanHelper.setStyledText(SpanHelper.newBuilder("RM "), BuySimPackDetailUI.this.selectedDisplay, BuySimPackDetailUI.this.titleView);
                }
                // Both the cover image and the background colour are looked up from the product
                // name.
                BuySimPackDetailUI.this.coverImageView.setImageResource(ProductImageHelper.getImageResource(BuySimPackDetailUI.this.name, "HOME", BuySimPackDetailUI.this.mContext));
                BuySimPackDetailUI.this.topupLayout.setBackgroundColor(BuySimPackDetailUI.this.mContext.getResources().getColor(ProductImageHelper.getColorResource(BuySimPackDetailUI.this.name)));
                // The flip happens only after every view on the next page has been filled.
                viewFlipperHelper.showNextHorizontal();
                // Focus moves to the product text and the keyboard is hidden, so it does not cover
                // the confirmation page.
                BuySimPackDetailUI.this.productView.requestFocus();
                ((InputMethodManager) BuySimPackDetailUI.this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });
        this.cancelButton = (Button) findViewById(R.id.btnCancel);
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createCancelDialog(getString(R.string.canceltx)).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only this item id is handled here. If the flipper is past its first page it steps back
        // one page; otherwise it navigates up to the parent screen.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        if (this.productViewFlipper.getDisplayedChild() > 0) {
            this.productViewFlipper.showPrevious();
            return true;
        }
        NavUtils.navigateUpFromSameTask(this);
        return true;
    }

    /**
     * Builds a dialog but does not show it. The dialog is titled with the product name; its cancel
     * button only dismisses it, and OK finishes the activity. Callers show it for both cancel
     * buttons and for Back on the second page.
     */
    public final AlertDialog createCancelDialog(String message) {
        return new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom)).setTitle(this.name).setMessage(message).setNegativeButton(R.string.title_cancel, null).setPositiveButton(R.string.title_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                BuySimPackDetailUI.this.finish();
            }
        }).create();
    }

    /**
     * Receives card taps from SimpackAdapter and records the chosen amount; position indexes
     * amounts and amountDescriptions alike.
     */
    public class ProductClickListener implements OnItemClickListener {
        public ProductClickListener() {
        }

        @Override
        public void onItemClick(View itemView, int position) {
            // Any exception, such as a position outside amounts, is swallowed before either field
            // changes, so the earlier selection is kept.
            try {
                if (BuySimPackDetailUI.this.amounts.size() == 0) {
                    return;
                }
                // Descriptions are used only when their count equals the amounts count. For
                // example, amounts [10, 20] with descriptions [A, B] at position 1 gives display B
                // and amount 20; with three descriptions the display falls back to 20.
                if (BuySimPackDetailUI.this.amountDescriptions != null && BuySimPackDetailUI.this.amounts.size() == BuySimPackDetailUI.this.amountDescriptions.size()) {
                    BuySimPackDetailUI.this.selectedDisplay = BuySimPackDetailUI.this.amountDescriptions.get(position);
                } else {
                    BuySimPackDetailUI.this.selectedDisplay = BuySimPackDetailUI.this.amounts.get(position);
                }
                BuySimPackDetailUI.this.selectedAmount = BuySimPackDetailUI.this.amounts.get(position);
                BuySimPackDetailUI.this.descriptionView.setText(BuySimPackDetailUI.this.selectedDisplay);
            } catch (Exception exp) {
            }
        }
    }

    /**
     * Replaces productPrices with a new list by checking amounts against a fixed ascending set of
     * values. The result follows that set's order, not the order of amounts, and values outside
     * the set are dropped: amounts [50, 5, 25] give RM 5 then RM 50. Because each value is checked
     * once, a duplicate amount adds only one entry. amounts must already be set.
     */
    public void populatePrices() {
        this.productPrices = new ArrayList();
        if (this.amounts.contains("5")) {
            SpanHelper.addDenomination("RM 5", "5", this.productPrices);
        }
        if (this.amounts.contains("10")) {
            SpanHelper.addDenomination("RM 10", "10", this.productPrices);
        }
        if (this.amounts.contains("15")) {
            SpanHelper.addDenomination("RM 15", "15", this.productPrices);
        }
        if (this.amounts.contains("20")) {
            SpanHelper.addDenomination("RM 20", "20", this.productPrices);
        }
        if (this.amounts.contains("30")) {
            SpanHelper.addDenomination("RM 30", "30", this.productPrices);
        }
        if (this.amounts.contains("50")) {
            SpanHelper.addDenomination("RM 50", "50", this.productPrices);
        }
        if (this.amounts.contains("55")) {
            SpanHelper.addDenomination("RM 55", "55", this.productPrices);
        }
        if (this.amounts.contains("60")) {
            SpanHelper.addDenomination("RM 60", "60", this.productPrices);
        }
        if (this.amounts.contains("70")) {
            SpanHelper.addDenomination("RM 70", "70", this.productPrices);
        }
        if (this.amounts.contains("100")) {
            SpanHelper.addDenomination("RM 100", "100", this.productPrices);
        }
        if (this.amounts.contains("120")) {
            SpanHelper.addDenomination("RM 120", "120", this.productPrices);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on the page at index 1 also shows the cancel dialog, and the key event is still
        // passed on to super in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.productViewFlipper.getDisplayedChild() == 1) {
            createCancelDialog(getString(R.string.canceltx)).show();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a progress dialog that is still showing, so it is not left attached to the
        // destroyed window, then drops the reference.
        ProgressDialog progressDialog = this.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        this.progressDialog = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the list only when it is empty, for example when no amount matched the fixed
        // set; an empty shared SRSApp list assigned in onCreate is replaced this way too.
        if (this.productPrices.size() == 0) {
            populatePrices();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity's default back behaviour does not run from here.
        BackPressHandler.handle();
    }
}
