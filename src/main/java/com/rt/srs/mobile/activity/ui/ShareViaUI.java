/*
 * Builds a plain-text receipt from data saved earlier in SessionPrefs, shows it, and hands it to
 * the system share chooser. The receipt title comes first. When the mType extra is present, the
 * rest is read from the JSON stored under PinObject. Otherwise it is read from the JSON stored
 * under TxStatusInfo. The finished text is kept in receiptText, so the share button sends exactly
 * what is on screen.
 */
package com.rt.srs.mobile.activity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.rt.srs.mobile.object.CustomerTxStatusInfo;
import com.rt.srs.mobile.object.RequestReloadPinObject;

import app.util.ReloadPinRequestType;
import app.util.SessionPrefs;
import my.srs.topup.R;

/**
 * Shares a receipt as text through any app that takes it (messaging, mail ...). With an mType
 * ("NEW PIN", "REPRINT PIN") the receipt is the PIN saved by SessionPrefs.savePinObject; without
 * one it is the transaction saved by SessionPrefs.saveTxStatusInfo. mName is the product.
 */
public class ShareViaUI extends AppCompatActivity {

    /**
     * Built once in onCreate and read later by the share button's listener.
     */
    public String receiptText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_via);
        String name = getIntent().getStringExtra("mName");
        String type = getIntent().getStringExtra("mType");
        StringBuilder text = new StringBuilder(SessionPrefs.getReceiptTitle()).append("\n");
        // Whether mType is present, not its value, picks the branch; the value itself becomes the
        // receipt's line right after the title.
        if (type != null) {
            // Gson needs the Type from ReloadPinRequestType to turn the stored JSON back into a
            // RequestReloadPinObject.
            RequestReloadPinObject pin = new Gson().fromJson(SessionPrefs.getString("PinObject"), new ReloadPinRequestType().getType());
            text.append(type).append("\n").append(name).append("\n")
                    .append("Amount(RM) : ").append(pin.getsAmount()).append("\n")
                    .append("PIN : ").append(pin.getsReloadPin()).append("\n")
                    .append("Serial No : ").append(pin.getsSerialNumber()).append("\n")
                    .append("Expiry : ").append(pin.getsExpiryDate()).append("\n")
                    .append("Ref : ").append(pin.getsDNReceivedID()).append("\n")
                    .append(pin.getsInstruction());
        } else {
            CustomerTxStatusInfo tx = new Gson().fromJson(SessionPrefs.getString("TxStatusInfo"), CustomerTxStatusInfo.class);
            // Every line ends with a newline except the last one, so the shared text has no
            // trailing blank line.
            text.append(name).append("\n")
                    .append("No : ").append(tx.getsReloadMSISDN()).append("\n")
                    .append("Amount(RM) : ").append(tx.getAmount()).append("\n")
                    .append("Status : ").append(tx.getStatus()).append("\n")
                    .append("Date : ").append(tx.getDateTime());
        }
        receiptText = text.toString();
        ((TextView) findViewById(R.id.tvReceipt)).setText(receiptText);

        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SEND with type text/plain lets any app that accepts text receive the
                // receipt. createChooser shows the list of apps each time instead of going
                // straight to a default one.
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_TEXT, receiptText);
                startActivity(Intent.createChooser(send, getString(R.string.share)));
            }
        });
        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
