/*
 * Runs a pay-bill screen for one product named in the starting intent. Tapping a grid of preset
 * amounts opens a dialog: a fixed amount asks for a phone or bill number, and the last grid entry
 * asks for both the amount and the number. The static helpers take the activity and read or set
 * its public fields (allowedDenominations, selectedAmount, productFlipper, productName), so dialog
 * listeners can validate input through showAmountDialog. That method advances the flipper to its
 * second page only on valid input. Pressing back on the second page shows a cancel confirmation.
 */
package com.rt.srs.mobile.activity.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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

import app.util.ProductImageHelper;
import app.util.StringUtils;
import app.ui.listeners.PayBillAccountDialogListener;
import app.ui.listeners.PayBillCancelListener;
import app.ui.listeners.PayBillClickListener;
import app.ui.listeners.PayBillConfirmListener;
import app.ui.listeners.PayBillFocusRunnable;
import app.ui.listeners.ShowKeyboardRunnable;
import app.ui.adapter.ProductPriceAdapter;
import app.util.SpanHelper;

import java.util.List;

import my.srs.topup.R;

public class PayBillDetailUI extends FragmentActivity {

    public Context context;
    public final static int DEFAULT_FLAG = 0;
    /**
     * selectedAmount is set from the tapped grid entry, and set again by showAmountDialog when an
     * amount is accepted.
     */
    public String selectedAmount, denomination, productName, productId;
    public ViewFlipper productFlipper;
    public GridView priceGrid;
    public TextView navTitle;
    public ImageView productImage;
    public Button rightNavButton;
    /**
     * The amounts showAmountDialog accepts, parsed from the Denomination extra.
     */
    public List<String> allowedDenominations;
    public ProductPriceAdapter priceAdapter;
    public String logTag = "ProductDetailUI";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_layout_product);

        // The activity must be started with extras, since a null from getExtras() would make the
        // next line throw.
        Bundle bundle = getIntent().getExtras();
        denomination = bundle.getString("Denomination");

        allowedDenominations = StringUtils.toList( denomination);

        productName = bundle.getString("Name");
        productId = bundle.getString("pId");

        productImage = findViewById(R.id.productImage);

        int productImageRes = ProductImageHelper.getImageResource(productName, "", context);
        productImage.setImageResource(productImageRes);

        navTitle = findViewById(R.id.nav_text);
        navTitle.setText("Pay Bill");

        rightNavButton = findViewById(R.id.nav_btn_right);
        rightNavButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        productFlipper = findViewById(R.id.productViewFlipper);

        priceGrid = findViewById(R.id.lvProductPrice);
        // The grid shows the shared preset amounts from SRSApp, not the Denomination extra.
        // Whether an amount is accepted is decided later against allowedDenominations.
        priceAdapter = new ProductPriceAdapter(context, SRSApp.rm30To80Amounts);
        priceGrid.setAdapter(priceAdapter);
        priceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long arg3) {

                // This expects the adapter's getItem to return the whole price list, which is then
                // indexed again by the tapped position.
                final List<ProductPrice> priceList =
                        (List<ProductPrice>) parent.getAdapter().getItem(position);

                selectedAmount = priceList.get(position).getPriceValue();
                final String priceDv = priceList.get(position).getPriceTag();

                // Entries not marked for display ignore taps.
                if (priceList.get(position).isAllowDisplay()) {

                    // The last entry opens the free-entry dialog with an empty amount, so nothing
                    // is pre-filled. Any other entry opens the number dialog for its price value,
                    // e.g. "50" gives a title ending "- RM50".
                    if (position == priceList.size() - 1) {
                        createMobileNoDialog(PayBillDetailUI.this, "").show();
                    } else {
                        createAmountDialog(PayBillDetailUI.this, selectedAmount).show();
                    }
                }
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK)) {

            // Child 1 is the page shown after a valid amount and number, and only there does back
            // ask for confirmation, with PayBillCancelListener on OK.
            if (productFlipper.getDisplayedChild() == 1) {


                String msg = getString(R.string.canceltx);
                String title = productName;
                AlertDialog dialog = SpanHelper.withTitleAndMessage(new AlertDialog.Builder(
                        new ContextThemeWrapper(this, R.style.AlertDialogCustom)),
                        title, msg, false)
                        .setPositiveButton(R.string.title_ok, new PayBillCancelListener(this))
                        .create();
                dialog.show();

            }

        }

        // super runs in every case, including after the dialog has been shown.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Checks the amount first, then the number. An amount of "45" that is not in
     * allowedDenominations gives an alert whose OK goes to PayBillClickListener with the number.
     * "50" allowed with " 1234567 " trims to 7 characters and gives an alert that reopens the
     * amount dialog. "50" with "12345678" sets selectedAmount and moves to the next page without a
     * dialog. accountNo must not be null, and contains() compares whole strings, so "50" and
     * "50.00" differ.
     */
    public static void showAmountDialog(PayBillDetailUI ui, final String amount, final String accountNo) {

        AlertDialog dialog;

        if (!ui.allowedDenominations.contains(amount)) {
            dialog = SpanHelper.withTitleAndMessage(new AlertDialog.Builder(
                    new ContextThemeWrapper(ui, R.style.AlertDialogCustom)), "Alert -",
                    "Nilai tambah tidak sah. Sila masuk sekali lagi.", false)
                    .setPositiveButton(R.string.title_ok, new PayBillClickListener(ui, accountNo))
                    .create();
        } else if (accountNo.trim().length() < 8) {
            dialog = ui.buildAlertDialog(amount, "No. Bil/Telepon tidak sah.");
        } else {
            // A valid amount and account number move on to the next page, as on the top-up screen.
            ui.selectedAmount = amount;
            ui.productFlipper.showNext();
            return;
        }

        dialog.show();
    }

    @SuppressLint("InflateParams")
    public static AlertDialog createMobileNoDialog(PayBillDetailUI ui, String amt) {

        LayoutInflater inflater = ui.getLayoutInflater();
        View dialogView = inflater.inflate(
                R.layout.view_layout_insert_mobile_no_paybill, null);

        EditText phnEdit = (EditText) dialogView
                .findViewById(R.id.edMobileNo);

        EditText denomEdit = dialogView.findViewById(R.id.edValue);

        // postDelayed runs the runnable on the UI thread after 50 ms. Callers call show() as soon
        // as this method returns, so the runnable runs once the dialog is up.
        denomEdit.postDelayed(new ShowKeyboardRunnable(ui, denomEdit), 50);

        // Only a value longer than 8 characters goes into the number field. The grid passes "", so
        // the field starts empty.
        if (amt.length() > 8) {
            phnEdit.setText(amt);
        }

        // OK hands both fields to PayBillConfirmListener. Cancel has a null listener, so it only
        // dismisses the dialog.
        return new AlertDialog.Builder(new ContextThemeWrapper(ui,
                R.style.AlertDialogCustom)).setTitle(ui.productName)
                .setView(dialogView)
                .setPositiveButton(R.string.title_ok, new PayBillConfirmListener(ui,denomEdit, phnEdit))
                .setNegativeButton(R.string.title_cancel, null).create();
    }

    @SuppressLint({"InflateParams", "ClickableViewAccessibility"})
    public static AlertDialog createAmountDialog(PayBillDetailUI ui, final String amount) {
        // The number field is built in code and forms the dialog's whole view.
        final EditText phnEdit = new EditText(ui);

        phnEdit.postDelayed(new PayBillFocusRunnable(ui,phnEdit), 50);

        return new AlertDialog.Builder(new ContextThemeWrapper(ui, R.style.AlertDialogCustom)).setTitle(ui.productName + " - RM" + amount)
                .setView(phnEdit)
                .setMessage(R.string.telefon_no)
                .setPositiveButton(R.string.title_ok, new PayBillAccountDialogListener(ui, amount, phnEdit))
                .setNegativeButton(R.string.title_cancel, null).create();
    }

    /**
     * OK reopens the amount dialog for the same amount so the number can be entered again.
     */
    public final AlertDialog buildAlertDialog(final String amount, String message) {
        return SpanHelper.withTitleAndMessage(new AlertDialog.Builder(
                new ContextThemeWrapper(this, R.style.AlertDialogCustom)), "Alert -",
                message, false)
                .setPositiveButton(R.string.title_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        createAmountDialog(PayBillDetailUI.this, amount).show(); }})
                .create();
    }

}
