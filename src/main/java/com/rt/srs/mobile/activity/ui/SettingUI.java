/*
 * Builds a settings screen whose rows open a password dialog, the system app-details page, the
 * app's store listing, the printer picker, a test print, a product refresh, and a help-line
 * dialog. A test print checks in turn for a selected printer, a device id and a live Bluetooth
 * connection, then prints one of two sample receipts chosen by the printer name. A product refresh
 * runs DownloadDataTask, which shows a progress dialog, fetches products off the main thread,
 * saves them, and then starts SettingServerKeyTask. context, progressDialog and printer are fields
 * shared by the listeners, the print methods and the task.
 */
package com.rt.srs.mobile.activity.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import app.srs.ui.AppConfig;
import com.rt.srs.mobile.SRSApp;
import gdsoap.ApiRepository;
import com.rt.srs.mobile.printer.bluetooth.BluetoothPrinter;
import app.payment.PrinterPicker;
import app.util.SessionPrefs;
import app.util.StringUtils;
import app.ui.listeners.AgentMapPasswordListener;
import app.ui.listeners.SettingDialogListener;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import my.srs.topup.R;

public class SettingUI extends AppCompatActivity {
    public String className=getClass().getName();
    public Context context;
    /**
     * Created in DownloadDataTask.onPreExecute and dismissed in its onPostExecute; it is null
     * until the first product refresh.
     */
    public ProgressDialog progressDialog;

    public LinearLayout agentLocationLayout;
    public LinearLayout permissionLayout, updateAppLayout;
    public LinearLayout printerLayout, testPrintLayout, updateProductLayout;
    public LinearLayout helpLineLayout;

    public static final int DEFAULT_ZERO = 0;

    /**
     * Replaced by a new instance on each connect attempt and in each sample-print method; it stays
     * null until then.
     */
    public BluetoothPrinter printer=null;

    /**
     * Read from DownloadDataTask's background thread in doInBackground.
     */
    public ApiRepository serviceData = new ApiRepository();

    public SettingUI() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting_ui);
        // Every click listener below and PrinterPicker use this field, so it must be set before
        // any row can be tapped.
        this.context = this;

        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        agentLocationLayout = (LinearLayout) findViewById(R.id.llAgentLocation);
        agentLocationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The OK button passes the typed text and this activity to
                // AgentMapPasswordListener; the dialog itself checks nothing.
                showMapLineDialog(SettingUI.this, getString(R.string.app_name));
            }
        });

        permissionLayout = (LinearLayout) findViewById(R.id.llPermissionSetting);
        permissionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Builds a package:<this app's package> URI, so the system settings page opens for
                // this app, where its permissions are shown.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(uri);
                startActivity(intent);
            }
        });

        updateAppLayout = (LinearLayout) findViewById(R.id.llUpdateApp);
        updateAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String packageName = context.getPackageName();
                // The store app's URI scheme is tried first. If no installed activity handles it,
                // ActivityNotFoundException is caught and the same listing opens as a web page.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });

        printerLayout = (LinearLayout) findViewById(R.id.llSelectPrinter);
        testPrintLayout = (LinearLayout) findViewById(R.id.llTestPrint);
        updateProductLayout = (LinearLayout) findViewById(R.id.llUpdateProduct);
        helpLineLayout = (LinearLayout) findViewById(R.id.llHelpLine);

        printerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // PrinterPicker reads its context from a static field, which is assigned here
                // before each launch.
                PrinterPicker.context = context;
                PrinterPicker.launch(context);
            }
        });

        testPrintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no printer selected, the tap does nothing.
                if (SessionPrefs.isPrinterSelected()) {
                    // An empty device id means there is no printer address to connect to, so the
                    // picker opens and printing stops.
                    if (SRSApp.deviceId.length() < 1) {
                        PrinterPicker.context = context;
                        PrinterPicker.launch(context);

                        return;
                    }
                    // connected is a static flag on BluetoothPrinter, shared by every instance,
                    // not the state of the printer field.
                    boolean printerBluetooth = BluetoothPrinter.connected;
                    if (printerBluetooth == false) {
                        printer = new BluetoothPrinter(context, SRSApp.deviceId);

                        // A failed connect reopens the picker. A successful one prints nothing on
                        // this tap; a later tap finds connected true and prints a sample.
                        if (!printer.connect()) {
                            PrinterPicker.context = context;
                            PrinterPicker.launch(context);
                        }
                    } else{
                        if (printerBluetooth == true) {
                            // The stored printer name decides the receipt layout: names that
                            // StringUtils.isNewPrinter accepts get the newer layout, all others
                            // the default one.
                            if (StringUtils.isNewPrinter(SessionPrefs.getPrinterName()) == true) //def PRINTER NEW
                            {
                                showNewPrinterSample();
                            } else {
                                showDefPrinterSample();
                            }

                        }
                    }
                }
            }
        });

        updateProductLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new task is created on each tap because an AsyncTask instance can run only
                // once.
                new DownloadDataTask().execute();
            }
        });

        helpLineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phno = SessionPrefs.getHelpLineNumber();

                if (phno.equalsIgnoreCase("0")) {
                    phno = SessionPrefs.getHelpLineNumber();
                }

                // The message shows whatever value SessionPrefs returned, including "0".
                String msg = "For asistance please call " + phno;
                showHelpLineDialog(SettingUI.this, "ACME HELP", msg);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow enabled in onCreate; it behaves like the back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Open map location dialog
     *
     * @param context
     */
    public void showMapLineDialog(final Context context, final String title) {

        final EditText edittext;
        AlertDialog.Builder builder;
        edittext = new EditText(context);
        // Numeric input restricts the keyboard to digits for the password.
        edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
        builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom));

        // setCancelable(false) blocks back and outside taps, so the dialog closes only through the
        // OK button.
        builder.setTitle(title).setMessage("Please enter password")
                .setView(edittext).setCancelable(false)
                .setPositiveButton(R.string.title_ok, new AgentMapPasswordListener(this, edittext))
                .create().show();
    }

    /**
     * Open help line dialog
     */
    public void showHelpLineDialog(final Context context, String title, String message) {
        // Not cancelable, like the map dialog; OK is handled by SettingDialogListener with this
        // activity.
        new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom))
                .setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.title_ok, new SettingDialogListener(this))
                .create().show();
    }

    // Sample receipt layout for the newer printer models
    private void showNewPrinterSample() {
        // A fresh BluetoothPrinter for SRSApp.deviceId prints a fixed sample. The sendCommand
        // codes and raw bytes are printer control sequences defined by BluetoothPrinter and the
        // device, and each affects the text that follows it, so reordering the calls changes the
        // printed layout.
        printer = new BluetoothPrinter(context, SRSApp.deviceId);
        printer.sendCommand(21);
        printer.printText("\n");
        printer.sendCommand(23);
        printer.sendCommand(4);
        printer.sendCommand(21);
        printer.printText(SessionPrefs.getReceiptTitle() + " ");
        printer.sendCommand(4);
        printer.sendCommand(20);
        printer.printText("\n");
        printer.printText("COUPON");
        printer.sendCommand(35);
        printer.sendCommand(36);
        printer.sendCommand(37);
        printer.printText("\n");
        printer.printText(SessionPrefs.getReceiptSubtitle());
        printer.printText("\n");
        printer.sendCommand(3);
        printer.printBytes(new byte[]{27});
        printer.printBytes(new byte[]{77});
        printer.printBytes(new byte[]{0});
        printer.printText("Merchant ID :");
        // The padding is computed by newPrinterSpacing from the label and the given value, so
        // label, padding and value print on one line. The same pattern repeats for Date and Serial
        // No.
        printer.printText(StringUtils.newPrinterSpacing("Merchant ID :", SessionPrefs.getMerchantIdText()));
        printer.printText(String.valueOf(SessionPrefs.getMerchantId()));
        printer.printText("\n");
        printer.printText("Date :");
        printer.printText(StringUtils.newPrinterSpacing("Date :", StringUtils.currentDate()));
        printer.printText(StringUtils.currentDate());
        printer.printText("\n");
        printer.printText("Serial No. :");
        printer.printText(StringUtils.newPrinterSpacing("Serial No. :", "100000001"));
        printer.printText("100000001");
        printer.printText("\n");
        printer.printText("\n");
        printer.printText("\n");
        // Barcode setup bytes are sent only when the printer name, lowercased, contains one of
        // three substrings. Other printers get the barcode text with no setup.
        if (SessionPrefs.getPrinterName().toLowerCase().indexOf("ipos") > -1
                || SessionPrefs.getPrinterName().toLowerCase().contains("sp01")
                || SessionPrefs.getPrinterName().toLowerCase().indexOf("inner") > -1) {
            printer.sendCommand(21);
            printer.sendCommand(23);
            printer.sendCommand(4);
            printer.sendCommand(21);
            // barcode setup bytes
            if (SessionPrefs.getPrinterName().toLowerCase().indexOf("inner") > -1) {
                printer.printBytes(new byte[]{29});
                printer.printBytes(new byte[]{102});
                printer.printBytes(new byte[]{1});
                printer.printBytes(new byte[]{29});
                printer.printBytes(new byte[]{104});
                printer.printBytes(new byte[]{78});
                printer.printBytes(new byte[]{29});
                printer.printBytes(new byte[]{119});
                printer.printBytes(new byte[]{3});
                printer.printBytes(new byte[]{29});
                printer.printBytes(new byte[]{107});
                printer.printBytes(new byte[]{67});
                printer.printBytes(new byte[]{13});
            } else {
                printer.printBytes(new byte[]{29});
                printer.printBytes(new byte[]{104});
                printer.printBytes(new byte[]{3});
                printer.printBytes(new byte[]{29});
                printer.printBytes(new byte[]{107});
                printer.printBytes(new byte[]{67});
                printer.printBytes(new byte[]{13});
            }
        }
        // The sample barcode text is printed for every printer, whether or not setup bytes were
        // sent.
        printer.printText(AppConfig.sampleBarcode);
        printer.printBytes(new byte[]{10});
        printer.printText("SAMPLE RM5");
        printer.printText("\n");
        printer.sendCommand(20);
        printer.printText("PIN :");
        printer.printText("\n");
        // The same fixed 16-digit sample PIN goes through formatPin in both layouts.
        printer.printText(StringUtils.formatPin("1234567890123456"));
        printer.sendCommand(3);
        printer.printText("\n");
        printer.printText("Use before : 2020-01-01");
        printer.printText("\n");
        printer.printText("\n");
        printer.printText("Topup Instruction :");
        printer.printText("\n");
        printer.printText("Key in *000*<16-digit reload PIN>#, press CALL");
        printer.printText("\n");
        printer.printText("\n");
        printer.sendCommand(21);
        printer.printText("--------------------------------");
        printer.printText("Customer Care Line: " + SessionPrefs.getHelpLineNumber());
        printer.printText("\n");
        printer.printText("9AM - 6PM (Monday - Friday)");
        printer.printText("\n");
        printer.printText("Thank You");
        printer.printText("\n");
        printer.printText("\n");
        printer.printText("\n");
        printer.printText("\n");
    }

    // Sample receipt layout for the default printer
    private void showDefPrinterSample() {
        // Mirrors showNewPrinterSample, but uses defaultPrinterSpacing, different command codes
        // and a longer separator line. The barcode here depends on the configured receipt brand,
        // not on the printer name.
        printer = new BluetoothPrinter(context, SRSApp.deviceId);
        printer.sendCommand(21);
        printer.sendCommand(4);
        printer.sendCommand(21);
        printer.printText(SessionPrefs.getReceiptTitle());
        printer.sendCommand(4);
        printer.sendCommand(3);
        printer.sendCommand(20);
        printer.printText("\n");
        printer.printText("\n");
        printer.printText("** TEST PIN ** ");
        printer.sendCommand(35);
        printer.sendCommand(36);
        printer.sendCommand(37);
        printer.printText("\n");
        printer.printText(SessionPrefs.getReceiptSubtitle());
        printer.printText("\n");
        printer.sendCommand(3);
        printer.sendCommand(2);
        printer.printText("Merchant ID :");
        printer.printText(StringUtils.defaultPrinterSpacing("Merchant ID :", SessionPrefs.getMerchantIdText()));
        printer.printText(String.valueOf(SessionPrefs.getMerchantId()));
        printer.printText("\n");
        printer.printText("Date :");
        printer.printText(StringUtils.defaultPrinterSpacing("Date :", StringUtils.currentDate()));
        printer.printText(StringUtils.currentDate());
        printer.printText("\n");
        printer.printText("Serial No:");
        printer.printText(StringUtils.defaultPrinterSpacing("Serial No:", "100000001"));
        printer.printText("100000001");
        printer.printText("\n");
        // The barcode block prints only when AppConfig.receiptBrand equals one of these names; the
        // comparison ignores case.
        if (AppConfig.receiptBrand.equalsIgnoreCase("RichTech:") || AppConfig.receiptBrand.equalsIgnoreCase("Imprimer:")
                || AppConfig.receiptBrand.equalsIgnoreCase("68topup:")
                || AppConfig.receiptBrand.equalsIgnoreCase("SRSMOBILE")
                || AppConfig.receiptBrand.equalsIgnoreCase("SRSMobile")
                || AppConfig.receiptBrand.equalsIgnoreCase("SRSMobile:")
                || AppConfig.receiptBrand.equalsIgnoreCase("srs mobile:")
                || AppConfig.receiptBrand.equalsIgnoreCase("srs mobile")
                || AppConfig.receiptBrand.equalsIgnoreCase("SRS MOBILE")
                || AppConfig.receiptBrand.equalsIgnoreCase("MReload:")) {
            // barcode setup bytes
            printer.printText("\n");
            printer.sendCommand(21);
            printer.printBytes(new byte[]{29});
            printer.printBytes(new byte[]{104});
            printer.printBytes(new byte[]{70});
            printer.printBytes(new byte[]{29});
            printer.printBytes(new byte[]{72});
            printer.printBytes(new byte[]{1});
            printer.printBytes(new byte[]{29});
            printer.printBytes(new byte[]{107});
            printer.printBytes(new byte[]{2});
            printer.printText(AppConfig.sampleBarcode);
            printer.printText("\n");
        }
        printer.sendCommand(2);
        printer.sendCommand(22);
        printer.sendCommand(3);
        printer.sendCommand(4);
        printer.sendCommand(21);
        printer.printText("SAMPLE RM5");
        printer.printText("\n");
        printer.sendCommand(20);
        printer.printText("PIN :");
        printer.printText("\n");
        printer.printText(StringUtils.formatPin("1234567890123456"));
        printer.sendCommand(3);
        printer.printText("\n");
        printer.sendCommand(2);
        printer.printText("Use before");
        printer.printText("\n");
        printer.printText("2020-01-01");
        printer.printText("\n");
        printer.sendCommand(2);
        printer.printText("Topup Instruction");
        printer.printText("\n");
        printer.printText("Key in *000*<16-digit reload PIN>#, press CALL");
        printer.printText("\n");
        printer.printText("\n");
        printer.sendCommand(21);
        printer.printText("------------------------------------------");
        printer.printText("Customer Care Line: " + SessionPrefs.getHelpLineNumber());
        printer.printText("\n");
        printer.printText("9AM - 10PM (Monday - Friday)");
        printer.printText("\n");
        // The footer adds the running app version, so the test print shows which build produced
        // it.
        printer.printText("Thank You V" + SRSApp.appVersion);
        printer.printText("\n");
        printer.printText("\n");
        printer.printText("\n");
    }

    /**
     * An inner, non-static class, so it reads and writes the activity's fields. onPreExecute and
     * onPostExecute run on the UI thread and doInBackground on a worker thread, in that order.
     */
    public class DownloadDataTask extends AsyncTask<String, Integer, List<Object>> {

        @Override
        public List<Object> doInBackground(String... args) {
            // The product request runs here so the network call stays off the main thread; its
            // list goes straight to onPostExecute.
            return serviceData.getProducts();
        }

        @Override
        public void onPostExecute(List<Object> result) {
            super.onPostExecute(result);
            // The products are saved before the dialog is dismissed and before the server-key task
            // starts, so that task runs after the product list is stored.
            StringUtils.saveProducts(result);

            // The null and isShowing checks keep dismiss from running on a dialog that was never
            // created or is already closed.
            if ((progressDialog != null) && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            String serverKey = SessionPrefs.getServerKey();

            // The server key is read from SessionPrefs now, after the save, and handed to a new
            // SettingServerKeyTask.
            new SettingServerKeyTask(SettingUI.this, serverKey).execute();
        }


        @Override
        public void onPreExecute() {
            progressDialog = new ProgressDialog(context);
            SpannableString spanString = new SpannableString(context.getString(R.string.pleasewait));
            spanString.setSpan(new RelativeSizeSpan(1f), 0, 0, 1);
            // Bold and green spans cover the whole "please wait" string used as the dialog title.
            spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, spanString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#008000")), 0, spanString.length(), 0);


            progressDialog = new ProgressDialog(context);
            progressDialog.setTitle(spanString);
            progressDialog.setMessage("Downloading Data ...");
            // Not cancelable, so the user cannot dismiss the dialog; it stays up until
            // onPostExecute closes it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
}
