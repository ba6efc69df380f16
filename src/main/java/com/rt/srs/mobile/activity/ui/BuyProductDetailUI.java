/*
 * Top-up screen for one product. It builds a grid of denomination prices from intent extras, asks
 * for a phone number in a dialog, and advances a ViewFlipper once the entry is accepted. A tap on
 * the grid opens either createPhoneNumberDialog or createMobileNoDialog, and their OK buttons hand
 * off to listener classes. confirmValue checks a value and phone number and, on success, stores
 * selectedValue and shows the flipper's next child. onKeyDown then asks for confirmation before
 * Back leaves that child. The static helpers work on the screen through their ui parameter and its
 * public fields.
 */
package com.rt.srs.mobile.activity.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.rt.srs.mobile.SRSApp;
import com.rt.srs.mobile.object.ProductPrice;

import androidx.fragment.app.FragmentActivity;

import app.srs.ui.AppConfig;
import app.util.StringUtils;
import app.util.ProductImageHelper;
import app.ui.adapter.DenominationPriceAdapter;
import app.ui.listeners.BuyProductCloseListener;
import app.ui.listeners.BuyProductConfirmListener;
import app.ui.listeners.BuyProductPhoneConfirmListener;
import app.ui.listeners.BuyProductDialogListener;
import app.ui.listeners.BuyProductRetryListener;
import app.ui.listeners.ProductKeyboardRunnable;

import java.util.ArrayList;
import java.util.List;

import my.srs.topup.R;

public class BuyProductDetailUI extends FragmentActivity {

    public String logTag = "ProductDetailUI";
    public Context context;
    public String productId;
    public String productName;
    public DenominationPriceAdapter priceAdapter;
    public GridView priceGrid;
    public TextView navText;
    public Button rightNavButton;
    public ViewFlipper productFlipper;
    public ImageView productImage;
    public List<String> denominations;
    public List<String> denominationDescriptions;
    public String denomination;
    public String denominationDescription;
    public String selectedValue;
    public String selectedTag;
    public static final int DEFAULT_VALUE = 0;

    /**
     * A single-slot array that every phone dialog reuses. createPhoneNumberDialog overwrites slot
     * 0 each time.
     */
    public InputFilter[] inputFilters = new InputFilter[1];
    /**
     * Set from the MaxLen extra when present and 0 otherwise. Integer.parseInt throws on text that
     * is not an integer.
     */
    public int maxLength = 0;

    public int minLength = 0;

    public double tax = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set window features

        context = this;

        // Android requires requestWindowFeature to be called before setContentView, and it throws
        // if called afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_layout_product);

        // Get product parameters from intent

        Bundle extras = getIntent().getExtras();

        denomination = extras.getString("Denomination");
        denominationDescription = extras.getString("DenominationDescription");

        // This list drives the default grid and also the validity checks in the grid click handler
        // and in confirmValue.
        denominations = StringUtils.toList(denomination);

        // The descriptions list is only built when its extra is non-empty, so otherwise the
        // adapter receives null for it.
        if(StringUtils.isNotEmpty(denominationDescription))  {
            denominationDescriptions = StringUtils.toList(denominationDescription);
        }

        productName = extras.getString("Name");

        List<ProductPrice> priceList = new ArrayList<ProductPrice>();

        for (String price : denominations) {
            // Each entry pairs a display tag with its raw value, so "10" becomes the tag "RM 10"
            // with the value "10".
            ProductPrice productPrice = new ProductPrice("RM " + price, price);
            priceList.add(productPrice);
        }

        productId = extras.getString("pId");

        productImage = (ImageView) findViewById(R.id.productImage);
        productImage.setImageResource(ProductImageHelper.getImageResId(productName, "", context));

        priceGrid = (GridView) findViewById(R.id.lvProductPrice);

        if (extras.getString("MaxLen") != null) {
            maxLength = Integer.parseInt(extras.getString("MaxLen"));
        }

        try {
            if (extras.getString("Tax") != null) {
                // A Tax extra of "6", for example, gives 6.0.
                tax = Double.parseDouble(extras.getString("Tax"));
            }
        } catch (Exception ex)  {
            // An unparsable tax keeps its default of 0
        }

        if(extras.getString("MinLen") != null)  {
            minLength = Integer.parseInt(extras.getString(("MinLen")));
        }

        // This is the default adapter. A matching product name below, compared ignoring case,
        // swaps in a preset amount list from SRSApp. Because the names differ, at most one swap
        // happens. SGFLEXI, CNFLEXI, IDPLNFLEXI and BKASHFLEXI pass a tax of 0.0 instead of the
        // parsed tax.
        priceAdapter = new DenominationPriceAdapter(this, priceList, tax, denominations, denominationDescriptions, productName);

       if (productName.equalsIgnoreCase("CELCOMMAGIC")) {
            priceAdapter = new DenominationPriceAdapter(this, SRSApp.smallAmounts, tax,denominations, denominationDescriptions, productName);
        }
        if (productName.equalsIgnoreCase("BDFLEXI")) {
            priceAdapter = new DenominationPriceAdapter(this, SRSApp.tkAmounts, tax,denominations, denominationDescriptions, productName);
        }
        if (productName.equalsIgnoreCase("NPFLEXI")) {
            priceAdapter = new DenominationPriceAdapter(this, SRSApp.rpAmounts, tax,denominations, denominationDescriptions, productName);
        }
        if (productName.equalsIgnoreCase("IDFLEXI")) {
            priceAdapter = new DenominationPriceAdapter(this, SRSApp.kAmounts, tax,denominations, denominationDescriptions, productName);
        }
        if (productName.equalsIgnoreCase("SGFLEXI")) {
            priceAdapter = new DenominationPriceAdapter(this, SRSApp.sgAmounts, 0.0,denominations, denominationDescriptions, productName);
        }
        if (productName.equalsIgnoreCase("CNFLEXI")) {
            priceAdapter = new DenominationPriceAdapter(this, SRSApp.topUpAmounts10To200, 0.0,denominations, denominationDescriptions, productName);
        }
        if (productName.equalsIgnoreCase("IDPLNFLEXI")) {
            priceAdapter = new DenominationPriceAdapter(this, SRSApp.amounts25To100, 0.0,denominations, denominationDescriptions, productName);
        }
        if (productName.equalsIgnoreCase("BKASHFLEXI")) {
            priceAdapter = new DenominationPriceAdapter(this, SRSApp.topUpAmounts500To5000, 0.0,denominations, denominationDescriptions, productName);
        }

        priceGrid.setAdapter(priceAdapter);

        navText = (TextView) findViewById(R.id.nav_text);
        navText.setText("Top Up");

        rightNavButton = (Button) findViewById(R.id.nav_btn_right);

        rightNavButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Add product flipper

        productFlipper = (ViewFlipper) findViewById(R.id.productViewFlipper);

        priceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                @SuppressWarnings("unchecked")
                final List<ProductPrice> adapterList = (List<ProductPrice>) parent.getAdapter().getItem(position);

                selectedValue = adapterList.get(position).getPriceValue();
                selectedTag = adapterList.get(position).getPriceTag();

                AlertDialog alertDialog = null;

                // A value listed in denominations and allowed for display opens the phone dialog.
                // The value "-1" opens the flexi dialog. Any other value, or a listed value that
                // is not displayable, returns without showing a dialog.
                if (denominations.contains(adapterList.get(position).getPriceValue())) {

                    if (adapterList.get(position).isAllowDisplay()) {
                        alertDialog = createPhoneNumberDialog(BuyProductDetailUI.this, selectedValue, selectedTag);
                    } else {
                        return;
                    }

                } else if (selectedValue.equalsIgnoreCase("-1")) {
                    // Flexi topup options selected
                    alertDialog = createMobileNoDialog();

                } else  {
                    return;
                }

                alertDialog.show();
            }
        });
    }

    /**
     * Builds a dialog with two numeric fields and hands both to BuyProductConfirmListener on OK.
     * Cancel has no listener, so it only dismisses the dialog.
     */
    public final AlertDialog createMobileNoDialog() {
        final AlertDialog dialog;
        // Inflating with no parent returns the layout's root view unattached, so the dialog can
        // host it.
        final ViewGroup nullParent = null;

        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.view_layout_insert_mobile_no, nullParent);

        final EditText edMobileNo = (EditText) dialogView.findViewById(R.id.edMobileNo);
        edMobileNo.setInputType(InputType.TYPE_CLASS_NUMBER);

        final EditText edValue = (EditText) dialogView.findViewById(R.id.edValue);
        edValue.setInputType(InputType.TYPE_CLASS_NUMBER);

        // ProductKeyboardRunnable runs on edValue 50 ms later, after the dialog has had time to show.
        edValue.postDelayed(new ProductKeyboardRunnable(this, edValue), 50);

        dialog = new AlertDialog.Builder(new ContextThemeWrapper(BuyProductDetailUI.this, R.style.AlertDialogCustom))
                .setTitle(productName)
                .setView(dialogView).setPositiveButton(R.string.title_ok, new BuyProductConfirmListener(this, edValue, edMobileNo)).setNegativeButton(R.string.title_cancel, null).create();

        return dialog;
    }

    /**
     * A static builder that works through ui. Its title is the product name plus the tag, for
     * example "NAME - RM 10". On OK it passes the value and the phone field to
     * BuyProductPhoneConfirmListener.
     */
    public static AlertDialog createPhoneNumberDialog(BuyProductDetailUI ui, String selectedValue, String selectedTag) {

        EditText editPhoneNo = new EditText(ui);
        editPhoneNo.postDelayed(new ProductKeyboardRunnable(ui, editPhoneNo), 50);

        editPhoneNo.setInputType(InputType.TYPE_CLASS_NUMBER);

        // The field's maximum length is taken from AppConfig.newlineKeyCode, and the filter
        // replaces whatever the shared slot held before.
        ui.inputFilters[0] = new InputFilter.LengthFilter(AppConfig.newlineKeyCode);
        editPhoneNo.setFilters(ui.inputFilters);
        return new AlertDialog.Builder(new ContextThemeWrapper(ui, R.style.AlertDialogCustom))
                .setTitle(ui.productName + " - " + selectedTag)
                .setView(editPhoneNo).setMessage(R.string.cust_telefon_no)
                .setPositiveButton(R.string.title_ok, new BuyProductPhoneConfirmListener(ui, selectedValue, editPhoneNo))
                .setNegativeButton(R.string.title_cancel, null)
                .create();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Child 1 is the screen reached after confirmValue succeeds, so Back there asks for
        // confirmation first and is consumed; only the dialog's OK closes the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && productFlipper.getDisplayedChild() == 1) {
            final String message = context.getString(R.string.canceltx);
            new AlertDialog.Builder(
                    new ContextThemeWrapper(this,
                            R.style.AlertDialogCustom))
                    .setTitle(productName)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.title_ok,
                            new BuyProductCloseListener(this)).create()
                    .show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs two checks in order: the value must be in denominations, then the trimmed phone number
     * must be at least 8 characters long. A failed first check opens a dialog whose OK goes to
     * BuyProductRetryListener with the phone number, and a failed second check opens one whose OK
     * goes to BuyProductDialogListener with the value. For example, "0123456" has 7 characters and
     * is rejected, while "01234567" passes. Only success changes ui.
     */
    public static void confirmValue(BuyProductDetailUI ui, String value, String phoneNumber) {
        AlertDialog checkAlert;

        if (!ui.denominations.contains(value)) {
            checkAlert = new AlertDialog.Builder(new ContextThemeWrapper(ui, R.style.AlertDialogCustom))
                    .setTitle("Alert -")
                    .setMessage("Nilai tambah tidak sah. Sila masuk sekali lagi.")
                    .setCancelable(false)
                    .setPositiveButton(R.string.title_ok, new BuyProductRetryListener(ui, phoneNumber)).create();
        } else {
            if (phoneNumber.trim().length() < 8) {
                checkAlert = new AlertDialog.Builder(new ContextThemeWrapper(ui, R.style.AlertDialogCustom))
                        .setTitle("Alert -")
                        .setMessage("No. Telefon tidak sah.")
                        .setCancelable(false)
                        .setPositiveButton(R.string.title_ok, new BuyProductDialogListener(ui, value)).create();
            } else {
                // selectedValue is stored before the flipper moves, so the next child sees the
                // accepted value.
                ui.selectedValue = value;
                ui.productFlipper.showNext();
                return;
            }
        }

        // display dialog
        checkAlert.show();
    }
}
