/*
 * Dialog button handler that clears the payment form. It empties the name, mobile, address,
 * postcode and email inputs, hides the result layout and resets the stored session key to null.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.view.View;

import com.rt.srs.mobile.activity.ui.PaymentProcessUI;

import app.util.SessionPrefs;

public class PaymentResetListener implements DialogInterface.OnClickListener {
    public final PaymentProcessUI activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.nameInput.setText("");
        activity.mobileInput.setText("");
        activity.addressInput.setText("");
        activity.postcodeInput.setText("");
        activity.emailInput.setText("");
        activity.resultLayout.setVisibility(View.GONE);
        SessionPrefs.setSessionKey(null);
    }

    public PaymentResetListener(PaymentProcessUI paymentProcessUI) {
        activity = paymentProcessUI;
    }
}
