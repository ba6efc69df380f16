/*
 * Loads the agent's transaction list in the background and copies the tapped row into txStatus,
 * txName, localMoid and reloadMsisdn. It then opens a dialog whose buttons hand the activity to
 * listener classes. requestTxStatus fetches a PIN over SOAP and either saves it and opens
 * ShareViaUI or passes it to printPin. printPin prints through PinDetailUI and starts
 * TxStatusUpdateTask, while printTx builds a plain receipt from txStatus. The static helpers read
 * and write the activity's public fields, so the selection must be stored before any of them runs.
 */
package com.rt.srs.mobile.activity.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.rt.srs.mobile.SRSApp;
import com.rt.srs.mobile.object.CustomerTxStatusInfo;
import com.rt.srs.mobile.object.CustomerTxStatusInfos;
import com.rt.srs.mobile.object.RequestReloadPinObject;
import com.rt.srs.mobile.printer.bluetooth.BluetoothPrinter;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.CustomerTxStatusAdapter;
import app.ui.listeners.NoOpDialogListener;
import app.ui.listeners.TxStatusDialogListener;
import app.ui.listeners.TxStatusEmptyClickListener;
import app.ui.listeners.TxStatusShareListener;
import app.ui.listeners.TxStatusUpdateTask;
import app.util.CustomerTxStatusType;
import app.util.ReceiptFormatter;
import app.util.SessionPrefs;
import app.util.StringUtils;
import gdsoap.ApiClient;
import gdsoap.ApiRepository;
import gdsoap.GDSoapDocument;
import gdsoap.GDSoapElement;
import my.srs.topup.R;

/**
 * The agent's recent transactions and their status. Picking one offers to print its receipt again
 * (a PIN is fetched again by its local MOID and its print count goes up at the server) or to share
 * it; the list is then read again so the new print count shows.
 */
public class CheckCustomerTxStatusUI extends AppCompatActivity {

    /**
     * Set to the activity in onCreate; the background tasks use it for dialogs and intents.
     */
    public Context context;
    /**
     * Shown while a PIN is being fetched, and dismissed in requestTxStatus's onPostExecute.
     */
    public ProgressDialog progressDialog;
    /**
     * Receipt target for printPin and printTx.
     */
    public BluetoothPrinter printer;
    public ApiRepository apiClient = new ApiRepository();
    /**
     * Copy of the tapped row; showTxDialog, printPin and printTx read it, so it must be set before
     * any of them runs.
     */
    public CustomerTxStatusInfo txStatus;
    /**
     * The last PIN that requestTxStatus fetched, with its local MOID filled in.
     */
    public RequestReloadPinObject reloadInfo = new RequestReloadPinObject();
    public String txName = "", localMoid, reloadMsisdn;
    public int selectedPosition;
    /**
     * Replaced on each refresh; a missing server list becomes a new empty list, so this is never
     * null.
     */
    public List<CustomerTxStatusInfo> items = new ArrayList<>();
    public ListView listView;
    public TextView emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_check_cust_tx_status);
        listView = findViewById(R.id.lvTxStatus);
        emptyView = findViewById(R.id.tvNoTx);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the row is copied, so the saved receipt keeps what the agent picked
                Gson gson = new Gson();
                txStatus = gson.fromJson(gson.toJson(items.get(position)), new CustomerTxStatusType().getType());
                // A null or blank product gives an empty dialog title.
                txName = StringUtils.isNotEmpty(txStatus.getProduct()) ? txStatus.getProduct() : "";
                localMoid = txStatus.getLocalMOID();
                reloadMsisdn = txStatus.getsReloadMSISDN();
                selectedPosition = position;
                // The dialog reads the fields set just above, so they are all assigned before it
                // is built.
                showTxDialog(CheckCustomerTxStatusUI.this).show();
            }
        });
        // The first load keeps the top row in view.
        refreshStatus(0);
    }

    /** Reads the agent's transactions again; the row at position stays in view. */
    public void refreshStatus(final int position) {
        new AsyncTask<Void, Void, CustomerTxStatusInfos>() {
            @Override
            protected CustomerTxStatusInfos doInBackground(Void... voids) {
                // Runs off the main thread with the stored user id and session token.
                return apiClient.getCustomerTxStatus(SessionPrefs.getUserId(), SessionPrefs.getSessionToken());
            }

            @Override
            protected void onPostExecute(CustomerTxStatusInfos result) {
                // A null reply or a null list becomes an empty list, so the adapter and the empty
                // view still update.
                items = result == null || result.getCustomerTxStatusInfo() == null
                        ? new ArrayList<CustomerTxStatusInfo>() : result.getCustomerTxStatusInfo();
                listView.setAdapter(new CustomerTxStatusAdapter(context, items));
                emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
                // A position past the end of a shorter list is skipped instead of selected.
                if (position < items.size()) {
                    listView.setSelection(position);
                }
            }
        }.execute();
    }

    public static AlertDialog showTxDialog(CheckCustomerTxStatusUI ui) {
        CustomerTxStatusInfo tx = ui.txStatus;
        // The number, amount, status and date come from txStatus; each button's listener gets the
        // activity so it can read the selection.
        return new AlertDialog.Builder(new ContextThemeWrapper(ui, R.style.AlertDialogCustom))
                .setTitle(ui.txName)
                .setMessage("No : " + tx.getsReloadMSISDN() + "\nAmount(RM) : " + tx.getAmount()
                        + "\nStatus : " + tx.getStatus() + "\nDate : " + tx.getDateTime())
                .setPositiveButton(R.string.print, new TxStatusDialogListener(ui))
                .setNeutralButton(R.string.share, new TxStatusShareListener(ui))
                .setNegativeButton(R.string.title_cancel, new NoOpDialogListener(ui))
                .create();
    }

    /** No printer, or it did not connect: the agent sets one up and picks the transaction again. */
    public static AlertDialog buildRetryDialog(CheckCustomerTxStatusUI ui) {
        // Not cancelable, so the agent has to press OK, whose listener then takes over.
        return new AlertDialog.Builder(new ContextThemeWrapper(ui, R.style.AlertDialogCustom))
                .setTitle(ui.txName).setMessage("Printer connecting failed!!!!").setCancelable(false)
                .setPositiveButton(R.string.title_ok, new TxStatusEmptyClickListener(ui)).create();
    }

    /** Fetches the PIN of the sale with this local MOID again, then shares it or prints it. */
    public static void requestTxStatus(final CheckCustomerTxStatusUI ui, final String token, final String userId, final String localMoid, final boolean share) {
        new AsyncTask<Void, Void, RequestReloadPinObject>() {
            @Override
            protected void onPreExecute() {
                // Indeterminate and not cancelable, so the agent waits until onPostExecute
                // dismisses it.
                ui.progressDialog = ProgressDialog.show(ui.context, ui.txName, ui.getString(R.string.verifying), true, false);
            }

            @Override
            protected RequestReloadPinObject doInBackground(Void... voids) {
                ApiClient api = new ApiClient();
                // The session token goes in as the password, together with the user id and the
                // local MOID.
                GDSoapDocument document = api.call(api.url, api.reloadPinMethod, "sClientUserName", userId,
                        "sClientPassword", token, "sLocalMOID", localMoid);
                // No document, or no child elements, returns null, which onPostExecute reports as
                // a failure.
                if (document == null || document.root.subElements == null) {
                    return null;
                }
                RequestReloadPinObject pin = new RequestReloadPinObject();
                // Element names match regardless of case; unknown elements are skipped, and a
                // repeated name keeps its last value.
                for (GDSoapElement element : document.root.subElements) {
                    if ("GetReloadPINImmediateResult".equalsIgnoreCase(element.name)) pin.setGetReloadPINResult(element.getBooleanValue());
                    if ("sReloadPin".equalsIgnoreCase(element.name)) pin.setsReloadPin(element.value);
                    if ("sSerialNumber".equalsIgnoreCase(element.name)) pin.setsSerialNumber(element.value);
                    if ("sExpiryDate".equalsIgnoreCase(element.name)) pin.setsExpiryDate(element.value);
                    if ("sReloadTelco".equalsIgnoreCase(element.name)) pin.setsReloadTelco(element.value);
                    if ("sAmount".equalsIgnoreCase(element.name)) pin.setsAmount(element.value);
                    if ("sInstruction".equalsIgnoreCase(element.name)) pin.setsInstruction(element.value);
                    if ("sDescription".equalsIgnoreCase(element.name)) pin.setsDescription(element.value);
                    if ("sDNReceivedID".equalsIgnoreCase(element.name)) pin.setsDNReceivedID(element.value);
                }
                return pin;
            }

            @Override
            protected void onPostExecute(RequestReloadPinObject pin) {
                if (ui.progressDialog != null && ui.progressDialog.isShowing()) {
                    ui.progressDialog.dismiss();
                }
                // Fails when the call gave nothing, the result flag is false or no PIN came back;
                // a reply with a PIN but other fields missing still goes on.
                if (pin == null || !pin.isGetReloadPINResult() || pin.getsReloadPin() == null) {
                    buildMessageDialog(ui, "Transaction Failed. Please try again later.").show();
                    return;
                }
                // The parser reads no local MOID, so the one that was sent is attached here before
                // the PIN is saved or printed.
                pin.setsLocalMOID(localMoid);
                ui.reloadInfo = pin;
                if (share) {
                    // The PIN is saved before ShareViaUI starts, and the intent's extras carry the
                    // product name and the REPRINT PIN type.
                    SessionPrefs.savePinObject(pin);
                    Intent intent = new Intent(ui.context, ShareViaUI.class);
                    intent.putExtra("mName", ui.txName);
                    intent.putExtra("mType", "REPRINT PIN");
                    ui.startActivity(intent);
                } else {
                    printPin(ui, pin);
                }
            }
        }.execute();
    }

    /** Prints the PIN again as a reprint; the server then counts the print. */
    public static void printPin(CheckCustomerTxStatusUI ui, RequestReloadPinObject pin) {
        BluetoothPrinter printer = ui.printer;
        // Prints with the row's own date under the REPRINT PIN title, and TxStatusUpdateTask
        // starts right after the print call returns.
        PinDetailUI.printPinReceipt(printer, "REPRINT PIN", ui.txStatus.getDateTime(), pin);
        new TxStatusUpdateTask(ui).execute();
    }

    /** Reprints a sale to an account (bill) for an agent with an account type. */
    public static void printAccountTx(CheckCustomerTxStatusUI ui) {
        printTx(ui, "Account No : ");
    }

    /** Reprints a transfer (top-up) to a mobile number. */
    public static void printTransferTx(CheckCustomerTxStatusUI ui) {
        printTx(ui, "Mobile No : ");
    }

    /**
     * Lines go out in a fixed order between header and footer; numberLabel is the only part that
     * differs between account and transfer reprints.
     */
    static void printTx(CheckCustomerTxStatusUI ui, String numberLabel) {
        BluetoothPrinter printer = ui.printer;
        CustomerTxStatusInfo tx = ui.txStatus;
        ReceiptFormatter.printHeader("REPRINT", printer);
        printer.printText("Date : " + tx.getDateTime() + "\n");
        printer.printText(ui.txName + "\n");
        printer.printText(numberLabel + tx.getsReloadMSISDN() + "\n");
        printer.printText("Amount(RM) : " + tx.getAmount() + "\n");
        printer.printText("Status : " + tx.getStatus() + "\n");
        ReceiptFormatter.printFooter(printer);
        // The confirmation shows once the footer has been sent.
        buildMessageDialog(ui, ui.getString(R.string.receipt_printed)).show();
    }

    public static AlertDialog buildMessageDialog(CheckCustomerTxStatusUI ui, String message) {
        // A single OK button whose listener gets the activity; used both for failures and for
        // print confirmations.
        return new AlertDialog.Builder(new ContextThemeWrapper(ui, R.style.AlertDialogCustom))
                .setTitle(ui.txName).setMessage(message)
                .setPositiveButton(R.string.title_ok, new NoOpDialogListener(ui)).create();
    }
}
