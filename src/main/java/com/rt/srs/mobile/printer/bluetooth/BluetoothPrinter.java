package com.rt.srs.mobile.printer.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * The Bluetooth receipt printer, reached over RFCOMM with the serial port profile. The app holds
 * one connection at a time: connect() opens it for this printer's address and every
 * BluetoothPrinter writes to it, so a fresh object prints while {@link #connected} is true.
 * Style codes and raw bytes go to the printer as given.
 */
public class BluetoothPrinter {

    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public static boolean connected = false;

    static BluetoothSocket socket;
    static OutputStream output;

    private final Context context;
    private final String address;

    public BluetoothPrinter(Context context, String address) {
        this.context = context;
        this.address = address;
    }

    /**
     * Drops any open connection and connects to this printer's address; true when it is open.
     */
    public boolean connect() {
        disconnect();
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return false;
        }
        try {
            adapter.cancelDiscovery();
            socket = adapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            output = socket.getOutputStream();
            connected = true;
        } catch (IOException | IllegalArgumentException e) {
            disconnect();
        }
        return connected;
    }

    public static void disconnect() {
        connected = false;
        output = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            socket = null;
        }
    }

    public void printText(String text) {
        printBytes(text.getBytes());
    }

    /** Sends a printer style code as one byte. */
    public void sendCommand(int code) {
        printBytes(new byte[]{(byte) code});
    }

    public void printBytes(byte[] bytes) {
        if (output == null) {
            return;
        }
        try {
            output.write(bytes);
        } catch (IOException e) {
            disconnect();
        }
    }
}
