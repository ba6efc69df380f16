/*
 * Runs the PIN purchase screen through an activity whose public fields are the shared state for
 * the listeners and tasks it passes itself to. onCreate reads the product from the intent extras,
 * fills the price grid and wires the buy, print, share and done buttons. The static helpers take
 * the activity as a parameter and read or set its fields. pinObject must be filled before
 * printPin, showPin or sharePin runs, since each dereferences it with no null check. printPin
 * creates a printer on first use, prints, shows the result page and starts PinDetailSaveTask,
 * while sharePin stores the PIN and opens ShareViaUI.
 */
package com.rt.srs.mobile.activity.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.rt.srs.mobile.SRSApp;
import com.rt.srs.mobile.object.RequestPINObject;
import com.rt.srs.mobile.object.RequestReloadPinObject;
import com.rt.srs.mobile.printer.bluetooth.BluetoothPrinter;

import java.util.List;

import app.ui.adapter.PinPriceAdapter;
import app.ui.listeners.PinConfirmListener;
import app.ui.listeners.PinDetailCloseListener;
import app.ui.listeners.PinDetailEmptyClickListener;
import app.ui.listeners.PinDetailFinishListener;
import app.ui.listeners.PinDetailSaveTask;
import app.ui.listeners.PinRequestTask;
import app.ui.listeners.PinRetryListener;
import app.ui.listeners.ReloadPinTask;
import app.util.ProductImageHelper;
import app.util.ReceiptFormatter;
import app.util.SessionPrefs;
import app.util.StringUtils;
import gdsoap.ApiRepository;
import my.srs.topup.R;

/**
 * Buys a PIN: the agent picks a price and confirms, PinRequestTask submits the sale and
 * ReloadPinTask fetches the PIN, serial and expiry, which are printed on the receipt printer and
 * shown on the result page (child 1 of the flipper), from where they can be printed again or shared.
 */
public class PinDetailUI extends AppCompatActivity {

    public Context context;
    public ProgressDialog progressDialog;
    /**
     * Both service fields refer to this one ApiRepository instance, so a call through either uses
     * the same object.
     */
    public ApiRepository service = new ApiRepository();
    public ApiRepository pinService = service;
    public RequestPINObject pinRequest;
    /**
     * Read by printPin, showPin and sharePin; it must be set before any of them runs.
     */
    public RequestReloadPinObject pinObject;
    /**
     * Null until printPin, printPinDefault or printPinToSavedPrinter creates one; printPin reuses
     * an existing printer rather than making a new one.
     */
    public BluetoothPrinter printer;
    public int resultCode;
    /**
     * shareMode records which showPinDialog button started the ReloadPinTask: true for Share,
     * false for Print.
     */
    public boolean confirmed, shareMode;
    /**
     * price starts as an empty string so the buy button's isEmpty check works before any grid tap.
     */
    public String productId, productCode, transactionName, shareName, price = "";
    /**
     * printPin copies moid into printedMoid, and sharePin writes moid into the pin object before
     * saving it.
     */
    public String accountNumber = "", mobileNumber = "", responseId, moid, pinCode, printedMoid;
    public List<String> denominations;
    public ViewFlipper viewFlipper;
    public EditText mobileInput;
    public TextView titleView, priceView, pinView, serialView, expiryView, infoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_pin_detail);

        Bundle extras = getIntent().getExtras();
        transactionName = extras.getString("Name");
        // shareName starts as the product name and is what sharePin passes to ShareViaUI as
        // "mName".
        shareName = transactionName;
        productId = extras.getString("pId");
        // A missing or empty "Keyword" extra becomes an empty string, so productCode is never
        // null.
        productCode = StringUtils.isNotEmpty(extras.getString("Keyword")) ? extras.getString("Keyword") : "";
        denominations = StringUtils.toList(extras.getString("Denomination"));

        viewFlipper = findViewById(R.id.pinFlipper);
        titleView = findViewById(R.id.tvPinTitle);
        priceView = findViewById(R.id.tvPinPrice);
        mobileInput = findViewById(R.id.edMobileNo);
        pinView = findViewById(R.id.tvPin);
        serialView = findViewById(R.id.tvSerial);
        expiryView = findViewById(R.id.tvExpiry);
        infoView = findViewById(R.id.tvPinInfo);
        titleView.setText(transactionName);
        ((ImageView) findViewById(R.id.imgProduct)).setImageResource(ProductImageHelper.getImageResId(transactionName, "", this));

        GridView priceGrid = findViewById(R.id.gvPinPrice);
        priceGrid.setAdapter(new PinPriceAdapter(this, denominations, 0, transactionName));
        priceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's item is taken as the whole price list, and its entry at the tapped
                // position becomes the price. It stays set until another tap, so the buy check
                // passes from then on.
                price = ((List<String>) parent.getAdapter().getItem(position)).get(position);
                priceView.setText("RM " + price);
            }
        });

        findViewById(R.id.btnBuyPin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No price picked yet: the sale is refused and no number is read.
                if (price.isEmpty()) {
                    buildAlertDialog(PinDetailUI.this, getString(R.string.choose_pin_price)).show();
                    return;
                }
                // The trimmed number is used as both mobile and account number; it is not checked
                // for emptiness here.
                mobileNumber = mobileInput.getText().toString().trim();
                accountNumber = mobileNumber;
                // PinConfirmListener gets the whole activity, so it sees price, mobileNumber and
                // accountNumber exactly as set just above.
                new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom))
                        .setTitle(transactionName)
                        .setMessage("Buy " + transactionName + " RM " + price + "?")
                        .setPositiveButton(R.string.title_ok, new PinConfirmListener(PinDetailUI.this))
                        .setNegativeButton(R.string.title_cancel, new PinDetailEmptyClickListener(PinDetailUI.this))
                        .create().show();
            }
        });
        findViewById(R.id.btnPrintPin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reprint uses the pinObject already fetched and the printer already made, if
                // there is one.
                printPin(PinDetailUI.this, "REPRINT PIN");
            }
        });
        findViewById(R.id.btnSharePin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePin(PinDetailUI.this, "NEW PIN");
            }
        });
        findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Each call starts a new PinRequestTask with the activity, from which the task can read the
     * chosen price and number.
     */
    public static void submitPin(PinDetailUI ui) {
        new PinRequestTask(ui).execute();
    }

    /** A refused request: OK leaves the screen as it was. */
    public static AlertDialog buildAlertDialog(PinDetailUI ui, String message) {
        // Because the dialog is not cancelable, the back key cannot dismiss it, so it closes only
        // through OK and its listener.
        return new AlertDialog.Builder(new ContextThemeWrapper(ui, R.style.AlertDialogCustom))
                .setTitle(ui.transactionName).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.title_ok, new PinDetailEmptyClickListener(ui)).create();
    }

    /** A PIN that did not come back or could not be printed: OK reconnects the printer for the next try. */
    public static AlertDialog createAlertDialog(PinDetailUI ui, String message) {
        return new AlertDialog.Builder(new ContextThemeWrapper(ui, R.style.AlertDialogCustom))
                .setTitle(ui.transactionName).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.title_ok, new PinRetryListener(ui)).create();
    }

    /** The sale went through: the agent prints the PIN or shares it; either fetches it first. */
    public static void showPinDialog(final PinDetailUI ui, final String userName, final String password, final String localMoid, final String type) {
        // The credentials and localMoid go unchanged to ReloadPinTask from either button; Cancel
        // goes to PinDetailCloseListener instead.
        new AlertDialog.Builder(new ContextThemeWrapper(ui, R.style.AlertDialogCustom))
                .setTitle(type).setMessage(ui.transactionName + " RM " + ui.price).setCancelable(false)
                .setPositiveButton(R.string.print, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // shareMode is set before the task starts, so it is already in place when
                        // the task runs.
                        ui.shareMode = false;
                        new ReloadPinTask(ui, localMoid, userName, password).execute();
                    }
                })
                .setNeutralButton(R.string.share, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ui.shareMode = true;
                        new ReloadPinTask(ui, localMoid, userName, password).execute();
                    }
                })
                .setNegativeButton(R.string.title_cancel, new PinDetailCloseListener(ui))
                .create().show();
    }

    public static void printPinDefault(PinDetailUI ui, String type) {
        // Unlike printPin, this always replaces any existing printer with one for SRSApp.deviceId.
        ui.printer = new BluetoothPrinter(ui.context, SRSApp.deviceId);
        printPin(ui, type);
    }

    public static void printPinToSavedPrinter(PinDetailUI ui, String type) {
        // Same as printPinDefault, but the printer is built from the address saved in
        // SessionPrefs.
        ui.printer = new BluetoothPrinter(ui.context, SessionPrefs.getPrinterAddress());
        printPin(ui, type);
    }

    /** The PIN receipt: header, date, the PIN with its serial and expiry, careline and footer. */
    public static void printPinReceipt(BluetoothPrinter printer, String type, String date, RequestReloadPinObject pin) {
        ReceiptFormatter.printHeader(type, printer);
        // Lines come out in call order, and each printText ends with a newline, so every field
        // gets its own line between header and careline.
        printer.printText("Date : " + date + "\n");
        printer.printText(pin.getsDescription() + "\n");
        printer.printText("Amount(RM) : " + pin.getsAmount() + "\n");
        printer.printText("PIN : " + pin.getsReloadPin() + "\n");
        printer.printText("Serial No : " + pin.getsSerialNumber() + "\n");
        printer.printText("Expiry : " + pin.getsExpiryDate() + "\n");
        printer.printText("Ref : " + pin.getsDNReceivedID() + "\n");
        printer.printText(pin.getsInstruction() + "\n");
        ReceiptFormatter.printCareline(pin.getsReloadTelco(), printer);
        ReceiptFormatter.printFooter(printer);
    }

    /** Prints the PIN receipt, shows the PIN on the result page and records the print at the server. */
    public static void printPin(PinDetailUI ui, String type) {
        RequestReloadPinObject pin = ui.pinObject;
        // Lazy creation: a reprint with no printer yet falls back to the SRSApp.deviceId printer.
        if (ui.printer == null) {
            ui.printer = new BluetoothPrinter(ui.context, SRSApp.deviceId);
        }
        // The date is taken when printing, so a reprint shows the reprint time.
        printPinReceipt(ui.printer, type, StringUtils.getCurrentDateTime(), pin);
        showPin(ui);
        // pinCode and printedMoid are set before PinDetailSaveTask starts, so the task, which is
        // given the activity, can read them.
        ui.pinCode = pin.getsReloadPin();
        ui.printedMoid = ui.moid;
        new PinDetailSaveTask(ui).execute();
        // OK goes to PinDetailFinishListener; Cancel has no listener, so it only dismisses and
        // leaves the result page with Print and Share still usable.
        new AlertDialog.Builder(new ContextThemeWrapper(ui, R.style.AlertDialogCustom))
                .setTitle(type).setMessage(ui.getString(R.string.pin_printed)).setCancelable(false)
                .setPositiveButton(R.string.title_ok, new PinDetailFinishListener(ui)).setNegativeButton(R.string.title_cancel, null)
                .create().show();
    }

    public static void showPin(PinDetailUI ui) {
        RequestReloadPinObject pin = ui.pinObject;
        ui.pinView.setText(pin.getsReloadPin());
        ui.serialView.setText("Serial No : " + pin.getsSerialNumber());
        ui.expiryView.setText("Expiry : " + pin.getsExpiryDate());
        ui.infoView.setText(pin.getsDescription() + "\nRM " + pin.getsAmount() + "\n" + pin.getsInstruction());
        // Flips only from the form (child 0). On a reprint the result page is already shown, and
        // an unconditional showNext would cycle away from it.
        if (ui.viewFlipper.getDisplayedChild() == 0) {
            ui.viewFlipper.showNext();
        }
    }

    public static void sharePin(PinDetailUI ui, String type) {
        // The saved pin object carries this sale's moid along with the PIN before ShareViaUI
        // opens.
        ui.pinObject.setsLocalMOID(ui.moid);
        SessionPrefs.savePinObject(ui.pinObject);
        Intent intent = new Intent(ui, ShareViaUI.class);
        intent.putExtra("mName", ui.shareName);
        intent.putExtra("mType", type);
        ui.startActivity(intent);
    }
}
