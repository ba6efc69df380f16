/*
 * Shows a dialog of the bonded Bluetooth devices, and on a tap records the chosen one as the
 * printer and tries to connect. launch uses its argument for the Bluetooth lookup and the dialog.
 * The tap handler uses the static context field for the printer and the toast, so that field must
 * be set before any tap. The chosen address is stored in SRSApp.deviceId and in session
 * preferences, with the device name alongside.
 */
package app.payment;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.rt.srs.mobile.SRSApp;
import com.rt.srs.mobile.printer.bluetooth.BluetoothPrinter;

import app.util.SessionPrefs;

import java.util.ArrayList;
import java.util.List;

import my.srs.topup.R;

/**
 * The printer picker. Callers set {@link #context} and call launch; it lists the paired Bluetooth
 * devices, and the one tapped becomes the app's printer (SRSApp.deviceId, saved as
 * "printerMacAdd") and is connected.
 */
public class PrinterPicker {

    public static Context context;

    public static void launch(Context target) {
        BluetoothManager manager = (BluetoothManager) target.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        // With no Bluetooth service, no adapter, or Bluetooth switched off, only a toast is shown
        // and no dialog opens.
        if (adapter == null || !adapter.isEnabled()) {
            Toast.makeText(target, "Please turn on Bluetooth", Toast.LENGTH_LONG).show();
            return;
        }
        // The bonded set is copied into a list so each dialog index maps to one device; with no
        // paired devices the dialog opens with an empty list.
        final List<BluetoothDevice> devices = new ArrayList<>(adapter.getBondedDevices());
        String[] names = new String[devices.size()];
        for (int i = 0; i < names.length; i++) {
            // Each row shows the device name above its address.
            names[i] = devices.get(i).getName() + "\n" + devices.get(i).getAddress();
        }
        new AlertDialog.Builder(new ContextThemeWrapper(target, R.style.AlertDialogCustom))
                .setTitle("Select Printer")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BluetoothDevice device = devices.get(which);
                        SRSApp.deviceId = device.getAddress();
                        SessionPrefs.putString("printerMacAdd", device.getAddress());
                        SessionPrefs.putString("printerName", device.getName());
                        // connect runs on the UI thread inside the click. Its result only chooses
                        // the toast text, and the choice is saved whether or not the connection
                        // succeeds.
                        boolean ok = new BluetoothPrinter(context, SRSApp.deviceId).connect();
                        Toast.makeText(context, ok ? "Printer connected" : "Printer connecting failed", Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }
}
