package app.ui.listeners;

import android.content.DialogInterface;

import com.rt.srs.mobile.SRSApp;
import com.rt.srs.mobile.activity.ui.PinDetailUI;

import app.payment.PrinterPicker;
import com.rt.srs.mobile.printer.bluetooth.BluetoothPrinter;
import app.util.SessionPrefs;

/**
 * Handles a PIN retry: it clears the confirmed flag, then for a logged-in user reconnects the
 * payment device or falls back to PrinterPicker.
 */
public class PinRetryListener implements DialogInterface.OnClickListener {

    public final PinDetailUI pinScreen;

    public PinRetryListener(PinDetailUI pinScreen) {
        this.pinScreen = pinScreen;
    }

    public void onClick(DialogInterface arg0, int arg1) {
        pinScreen.confirmed = false;

        if (SessionPrefs.isLoggedIn()) {
            // An empty device ID goes straight to PrinterPicker, and an already initialized
            // connection is left alone.
            if(SRSApp.deviceId.length() < 1) {
                PrinterPicker.context = pinScreen.context;
                PrinterPicker.launch(PrinterPicker.context);
            } else if (!BluetoothPrinter.connected) {
                pinScreen.printer = new BluetoothPrinter(pinScreen.context, SRSApp.deviceId);
                final boolean result = pinScreen.printer.connect();
                if (!result) {
                    PrinterPicker.context = pinScreen.context;
                    PrinterPicker.launch(PrinterPicker.context);
                }
            }
        }
    }

}
