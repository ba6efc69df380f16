/*
 * On a dialog click, connects to the Bluetooth printer saved in SRSApp.deviceId, then either
 * requests the status of the selected transaction or prints it. Without a device id, or without a
 * live connection, a retry dialog is shown instead.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.rt.srs.mobile.SRSApp;
import com.rt.srs.mobile.activity.ui.CheckCustomerTxStatusUI;

import com.rt.srs.mobile.printer.bluetooth.BluetoothPrinter;
import app.util.SessionPrefs;
import app.util.StringUtils;

public class TxStatusDialogListener implements DialogInterface.OnClickListener {

    public final CheckCustomerTxStatusUI activity;

    public TxStatusDialogListener(CheckCustomerTxStatusUI activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        if (!StringUtils.isNotEmpty(SRSApp.deviceId)) {
            CheckCustomerTxStatusUI.buildRetryDialog(activity).show();
        } else {
            activity.printer = new BluetoothPrinter(activity.context, SRSApp.deviceId);
            // connected is a static flag on BluetoothPrinter, read right after the new printer is
            // built.
            if (!BluetoothPrinter.connected) {
                CheckCustomerTxStatusUI.buildRetryDialog(activity).show();
            } else {
                // A PIN transaction goes through requestTxStatus with false as the last argument;
                // any other transaction prints as an account transaction if the account type is
                // valid, and as a transfer otherwise.
                if (activity.txName.indexOf("PIN") > -1) {

                    CheckCustomerTxStatusUI.requestTxStatus(activity, SessionPrefs.getSessionToken(), SessionPrefs.getUserId(), activity.localMoid, false);

                } else if (StringUtils.isAccountValid(SessionPrefs.getAccountType())) {

                    CheckCustomerTxStatusUI.printAccountTx(activity);

                } else {

                    CheckCustomerTxStatusUI.printTransferTx(activity);

                }
            }
        }
    }
}
