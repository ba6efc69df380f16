/*
 * Checks BluetoothPrinter against Robolectric's Bluetooth shadows. With the adapter on, connect
 * opens a socket held in static fields, so a second printer object writes to the same connection.
 * sendCommand, printText and printBytes then reach the socket in call order. With the adapter off,
 * connect returns false.
 */
package com.rt.srs.mobile.printer.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BluetoothPrinterTest {

    @After
    public void tearDown() {
        // The connection is static, so it is closed after each test to keep it from carrying into
        // the next.
        BluetoothPrinter.disconnect();
    }

    @Test
    public void receiptBytesReachTheConnectedPrinter() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Application app = RuntimeEnvironment.getApplication();

        assertTrue(new BluetoothPrinter(app, "00:11:22:33:44:55").connect());
        assertTrue(BluetoothPrinter.connected);

        // a fresh printer object writes to the open connection
        BluetoothPrinter printer = new BluetoothPrinter(app, "00:11:22:33:44:55");
        printer.sendCommand(21);
        printer.printText("PIN");
        printer.printBytes(new byte[]{27, 77, 0});

        InputStream sink = shadowOf(BluetoothPrinter.socket).getOutputStreamSink();
        byte[] got = new byte[sink.available()];
        sink.read(got);
        // One byte for the command, one per character of the text, then the raw bytes unchanged:
        // seven in all.
        assertArrayEquals(new byte[]{21, 'P', 'I', 'N', 27, 77, 0}, got);

        BluetoothPrinter.disconnect();
        assertFalse(BluetoothPrinter.connected);
    }

    @Test
    public void connectFailsWithBluetoothOff() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        Application app = RuntimeEnvironment.getApplication();

        assertFalse(new BluetoothPrinter(app, "00:11:22:33:44:55").connect());
        assertFalse(BluetoothPrinter.connected);
    }
}
