/*
 * Handles the confirm button of the bank-in dialog by opening the top-up screen that matches the
 * message type it was built with. Each type is tested case-insensitively in its own if, and an
 * unknown type opens nothing. The 7E and wallet branches pass the activity's fee and payment
 * method, and activity.fees holds the server fee only if BankInFeeTask set it.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.rt.srs.mobile.activity.ui.BankInListUI;
import com.rt.srs.mobile.activity.ui.BilPlzTopupUI;
import com.rt.srs.mobile.activity.ui.JomPayTopupActivity;
import com.rt.srs.mobile.activity.ui.MolPayUI;

import app.util.SessionPrefs;
import app.util.StringUtils;

public class BankInMessageClickListener implements DialogInterface.OnClickListener {

    public final BankInListUI activity;
    public final String message;

    public BankInMessageClickListener(BankInListUI activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (message.equalsIgnoreCase("BANKIN-JOMPAY-MSG")) {
            // The JomPay screen opens only when StringUtils reports it enabled; otherwise the
            // click does nothing.
            if (StringUtils.isJomPayEnabled()) {
                Intent mainIntent = new Intent(activity.context, JomPayTopupActivity.class);
                activity.context.startActivity(mainIntent);
            }
        }
        if (message.equalsIgnoreCase("BANKIN-BILLPLZ-MSG")) {
            Intent mainIntent = new Intent(activity.context, BilPlzTopupUI.class);
            mainIntent.putExtra("mURL", "https://www.billplz.com/COLLECTION_ID");
            String apiKey = "";
            if (SessionPrefs.prefs != null) {
                apiKey = SessionPrefs.prefs.getString("BillplzAPIKey", "");
            }
            // Launch needs a non-empty stored BillplzAPIKey; with no preferences loaded the key
            // stays empty and nothing opens.
            if (StringUtils.isNotEmpty(apiKey)) {
                activity.context.startActivity(mainIntent);
            }
        }
        // The 7E and wallet channels open the same payment screen, and mCategory tells it which
        // channel was chosen.
        if (message.equalsIgnoreCase("BANKIN-7E-MSG")) {
            Intent mainIntent = new Intent(activity.context, MolPayUI.class);
            mainIntent.putExtra("mCategory", message);
            mainIntent.putExtra("fees", activity.fees);
            mainIntent.putExtra("mp_channel", activity.paymentMethod);
            activity.context.startActivity(mainIntent);
        }
        if (message.equalsIgnoreCase("BANKIN-TNG-MSG") || message.equalsIgnoreCase("BANKIN-RAZERPAY-MSG") || message.equalsIgnoreCase("BANKIN-BOOST-MSG")) {
            Intent mainIntent = new Intent(activity.context, MolPayUI.class);
            mainIntent.putExtra("mCategory", message);
            mainIntent.putExtra("mp_channel", activity.paymentMethod);
            mainIntent.putExtra("fees", activity.fees);
            activity.context.startActivity(mainIntent);
        }
    }
}
