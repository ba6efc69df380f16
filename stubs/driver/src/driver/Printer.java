/*
 * Part of the stand-in for the phone: a Bluetooth receipt printer paired with it (Robolectric's
 * Bluetooth shadows play the radio), and the paper: the printer reads all that the app sends over
 * its socket, as a printer does, so a write never waits; the paper keeps the bytes.
 */
package driver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.rt.srs.mobile.printer.bluetooth.BluetoothPrinter;

import java.io.ByteArrayOutputStream;
import java.io.PipedOutputStream;
import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

public class Printer {
    public static final String ADDRESS = "00:11:22:33:44:55";
    public static final String NAME = "BT Receipt Printer";

    private static final ByteArrayOutputStream paper = new ByteArrayOutputStream();
    private static int handed;
    private static int shown;

    /** Turns Bluetooth on with one printer paired, as the printer picker lists it; its socket feeds the paper. */
    public static void pair() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice(ADDRESS);
        shadowOf(printer).setName(NAME);
        shadowOf(adapter).setBondedDevices(Collections.singleton(printer));
        synchronized (paper) {
            paper.reset();
            handed = shown = 0;
        }
        // the phone's one RFCOMM socket (Robolectric hands the same one to every connect)
        shadowOf(printer.createRfcommSocketToServiceRecord(BluetoothPrinter.SPP_UUID)).setOutputStream(new PipedOutputStream() {
            @Override
            public void write(int b) {
                synchronized (paper) {
                    paper.write(b);
                }
            }

            @Override
            public void write(byte[] bytes, int offset, int length) {
                synchronized (paper) {
                    paper.write(bytes, offset, length);
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    /** The bytes printed since the last call, as text (ISO-8859-1). */
    public static String printed() throws Exception {
        synchronized (paper) {
            String bytes = paper.toString("ISO-8859-1");
            String since = bytes.substring(handed);
            handed = bytes.length();
            return since;
        }
    }

    /** The paper printed since the last call as a person reads it: the text, with the printer's control bytes dropped. */
    static String paper() throws Exception {
        String bytes;
        synchronized (paper) {
            bytes = paper.toString("ISO-8859-1").substring(shown);
            shown += bytes.length();
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < bytes.length(); i++) {
            char c = bytes.charAt(i);
            if (c == 27 || c == 29) {
                // an ESC or GS command: its letter, and its parameter unless it is ESC @ (reset)
                i += i + 1 < bytes.length() && bytes.charAt(i + 1) == '@' ? 1 : 2;
            } else if (c == '\n' || c >= ' ') {
                text.append(c);
            }
        }
        return text.toString();
    }
}
