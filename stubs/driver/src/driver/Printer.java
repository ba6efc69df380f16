/*
 * Part of the stand-in for the phone: a Bluetooth receipt printer paired with it (Robolectric's
 * Bluetooth shadows play the radio), and the paper: what the app sent to the printer.
 */
package driver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import java.io.InputStream;
import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

public class Printer {
    public static final String ADDRESS = "00:11:22:33:44:55";

    /** Turns Bluetooth on with one printer paired, as the printer picker lists it. */
    public static void pair() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice(ADDRESS)));
    }

    /** The text printed since the last call (the printer's socket as the app connected it). */
    public static String printed() throws Exception {
        java.lang.reflect.Field field = com.rt.srs.mobile.printer.bluetooth.BluetoothPrinter.class.getDeclaredField("socket");
        field.setAccessible(true);
        InputStream sink = shadowOf((BluetoothSocket) field.get(null)).getOutputStreamSink();
        byte[] bytes = new byte[sink.available()];
        sink.read(bytes);
        return new String(bytes, "ISO-8859-1");
    }
}
