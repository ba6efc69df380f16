/*
 * Shows a bottom-sheet payment form, checks its fields, and posts a new transaction to the server,
 * leaving the payment launch to the response listener. For logged-in users, showFasspayPayment
 * first needs a ready Bluetooth printer; without one it opens the printer picker and returns. It
 * then either shows a contact-admin Snackbar, when no FasspaySSO setting is stored, or builds the
 * form. On confirm the values fill the static fields and SRSApp.fasspayTransaction, which Gson
 * serializes and posts; FasspayResponseListener later reads that transaction and paymentLauncher.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.rt.srs.mobile.SRSApp;
import com.rt.srs.mobile.object.FasspayTxObj;
import com.rt.srs.mobile.object.ProductInfo;

import app.srs.ui.AppConfig;
import app.network.PaymentLauncher;
import com.rt.srs.mobile.printer.bluetooth.BluetoothPrinter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import my.srs.topup.R;

public class FasspayPayment {

    /**
     * Rebuilt on each call that passes the printer check, before the form can be confirmed, so it
     * is set by the time the response listener uses it.
     */
    public static PaymentLauncher paymentLauncher;
    public static com.android.volley.RequestQueue requestQueue;

    /**
     * Filled in order during confirm; if a later field is empty, earlier ones keep their new
     * values and later ones keep the old.
     */
    public static String amount = "", customerMobile = "", email = "", description = "";
    /**
     * Set only after the printer check passes; the request queue and FasspayErrorListener's toast
     * use it.
     */
    public static Context appContext;
    /**
     * Point at the views of the most recently built sheet, which the listeners read through these
     * fields.
     */
    public static TextInputEditText totalAmountInput, mobileInput, emailInput, descriptionInput;
    public static Button cancelButton, confirmButton;
    public static BluetoothPrinter printerConnection;

    public static void showFasspayPayment(final Context context, final View view){
        // Logged-out users skip the printer check entirely.
        if(SessionPrefs.isLoggedIn()){
            // A printer already marked connected is rebuilt from the saved address without calling
            // connect(). Otherwise the stored device id is tried: an empty id skips connect() by
            // short-circuit, and if connect() fails, printerConnection still holds the unconnected
            // printer.
            if(BluetoothPrinter.connected)
                printerConnection = new BluetoothPrinter(context, SessionPrefs.getPref("printerMacAdd"));
            else{
                // no usable printer yet: open the printer setup and stop here
                if(SRSApp.deviceId.length() < 1 || !(printerConnection = new BluetoothPrinter(context, SRSApp.deviceId)).connect()){
                    // Returns before appContext and paymentLauncher are set, so no form is shown
                    // on this call.
                    app.payment.PrinterPicker.context = context;
                    app.payment.PrinterPicker.launch(context);
                    String tag = AppConfig.activeStatus;
                    return;
                }
            }
        }

        appContext = context;

        // The launcher id is the user id and session token joined by an underscore, e.g. 42 and
        // abc give 42_abc.
        paymentLauncher = new PaymentLauncher(context, SessionPrefs.getUserId()+"_"+ SessionPrefs.getSessionToken(), "my.srs.topup");

        // With no FasspaySSO value the user is only told to contact the admin; no form is built.
        if(SettingsUtil.isEmpty(SessionPrefs.getPref("FasspaySSO"))){
            final Snackbar snackbar = Snackbar.make(view,
                    context.getString(R.string.pleasecontactadmin),
                    Snackbar.LENGTH_LONG);
            snackbar.setAnchorView(view);
            snackbar.setActionTextColor(context.getResources().getColor(R.color.primary));
            snackbar.setAction("OK", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A failure to open the page, such as no app to view it, is ignored so the
                    // Snackbar still dismisses.
                    try { context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://forms.office.com/pages/responsepage.aspx?id=FORM_ID"))); } catch (Exception e) { }
                    snackbar.dismiss();
                }
            });
            snackbar.show();
        }else{
            final BottomSheetDialog dialog = new BottomSheetDialog(context);
            dialog.getBehavior().setPeekHeight(1300);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View sheetView = inflater.inflate(R.layout.adapter_fasspay_payment, null);
            sheetView.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            descriptionInput = sheetView.findViewById(R.id.edDescr);
            emailInput = sheetView.findViewById(R.id.edEmail);
            mobileInput = sheetView.findViewById(R.id.edMobileNo);
            totalAmountInput = sheetView.findViewById(R.id.edTotalAmont);

            totalAmountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean focus) {
                    totalAmountInput.setHint(focus ? "eg 10.55" : "");
                }
            });
            mobileInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean focus) {
                    mobileInput.setHint(focus ? "01xxxxxxx" : "");
                }
            });

            cancelButton = sheetView.findViewById(R.id.btnCancel);
            confirmButton = sheetView.findViewById(R.id.btnConfirm);

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String tag = AppConfig.activeStatus;
                    Boolean isValid = false;

                    // Checks run amount, mobile, email, description; only the first empty field
                    // gets an error, and isValid turns true only when all four have text.
                    if(Objects.requireNonNull(totalAmountInput.getText()).length() == 0){
                        totalAmountInput.setError(MessageFormatter.getValidationMessage(context, R.string.total_amount));
                    }else{
                        amount = totalAmountInput.getText().toString();
                        if(Objects.requireNonNull(mobileInput.getText()).length() == 0){
                            mobileInput.setError(MessageFormatter.getValidationMessage(context, R.string.mobile_no));
                        }else {
                            customerMobile = mobileInput.getText().toString();
                            if(Objects.requireNonNull(emailInput.getText()).length() == 0){
                                emailInput.setError(MessageFormatter.getValidationMessage(context, R.string.emailaddress));
                            }else {
                                email = emailInput.getText().toString();
                                if(Objects.requireNonNull(descriptionInput.getText()).length() == 0){
                                    descriptionInput.setError(MessageFormatter.getValidationMessage(context, R.string.description));
                                }else {
                                    description = descriptionInput.getText().toString();
                                    isValid = true;
                                }
                            }
                        }
                    }

                    if(isValid){
                        String uuid = UUID.randomUUID().toString();
                        // A new transaction is created per confirm and shared through SRSApp, so
                        // the response listener reads this same object; the user id fills both
                        // FasspayID and MSISDN.
                        SRSApp.fasspayTransaction = new FasspayTxObj();

                        SRSApp.fasspayTransaction.setID(uuid);
                        SRSApp.fasspayTransaction.setFasspayID(SessionPrefs.getUserId());
                        SRSApp.fasspayTransaction.setAmount(amount);
                        SRSApp.fasspayTransaction.setCustomerMobile(customerMobile);
                        SRSApp.fasspayTransaction.setEmail(email);
                        SRSApp.fasspayTransaction.setDescrTitle("SRS Fasspay");
                        SRSApp.fasspayTransaction.setDescrValue(description);
                        SRSApp.fasspayTransaction.setServerkey(SessionPrefs.getSessionToken());
                        SRSApp.fasspayTransaction.setMSISDN(SessionPrefs.getUserId());
                        List<ProductInfo> productList = SettingsUtil.productList;
                        // The pattern gives 17 digits, from year down to milliseconds, so two
                        // confirms in the same millisecond share a reference number.
                        SRSApp.fasspayTransaction.setRefNo(new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()));
                        // getStatusColor has no case for PENDING, so it shows as the default dark
                        // yellow.
                        SRSApp.fasspayTransaction.setStatus("PENDING");

                        // post the transaction; the payment starts once the server accepts it
                        String url = app.srs.ui.AppConfig.local("https://203.0.113.10:8238/srsapi/api/"+"mydebit/payment");
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        String jsonRequest = gson.toJson(SRSApp.fasspayTransaction);
                        // The listener compares its URL, ignoring case, with one it rebuilds the
                        // same way, so both strings must stay identical or the payment never
                        // starts.
                        FasspayJsonRequest req = new FasspayJsonRequest(com.android.volley.Request.Method.POST, url, new FasspayResponseListener(url), new FasspayErrorListener(), jsonRequest);
                        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(appContext);
                        requestQueue.add(req);

                        // Closes right after queuing, before any reply; a failure shows only as
                        // the error listener's toast.
                        dialog.dismiss();
                    }
                }
            });

            String tag = AppConfig.activeStatus;

            dialog.setContentView(sheetView);
            // Not cancelable, so back presses and outside taps are ignored; only the close icon,
            // Cancel or a valid confirm dismiss it.
            dialog.setCancelable(false);
            dialog.show();
        }


    }

    /**
     * Compares status ignoring case and returns a color int; any other status gets dark yellow.
     * Only PAID also recolors txtStatus, and a null status throws.
     */
    public static int getStatusColor(Context context, TextView txtStatus, String status) {
        int iColor = context.getResources().getColor(R.color.dark_yellow);
        if (status.equalsIgnoreCase("READY")) {
            iColor = context.getResources().getColor(R.color.Blue);
        } else if (status.equalsIgnoreCase("PAID")) {
            iColor = context.getResources().getColor(R.color.green);
            txtStatus.setTextColor(context.getResources().getColor(R.color.green));
        } else if (status.equalsIgnoreCase("REJECTED")) {
            iColor = context.getResources().getColor(R.color.soild_dark_red);
        }
        return iColor;
    }

}
