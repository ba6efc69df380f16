/*
 * Dialog button handler that reads both text fields at click time rather than at construction, so
 * the text the user typed last is what gets forwarded.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import com.rt.srs.mobile.activity.ui.BuyProductDetailUI;

/**
 * Confirm button of the buy dialog. It passes the value and mobile number fields to
 * BuyProductDetailUI.confirmValue.
 */
public class BuyProductConfirmListener implements DialogInterface.OnClickListener {
    public final BuyProductDetailUI buyProductUI;
    public final EditText valueInput;
    public final EditText mobileInput;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String value = valueInput.getText().toString();
        String phoneNumber = mobileInput.getText().toString();
        // Both strings are passed as typed, untrimmed and possibly empty; any checking happens
        // inside the static confirmValue, which takes the screen instance as its first argument.
        BuyProductDetailUI.confirmValue(buyProductUI, value, phoneNumber);
    }

    public BuyProductConfirmListener(BuyProductDetailUI buyProductUI, EditText valueInput, EditText mobileInput) {
        this.buyProductUI = buyProductUI;
        this.valueInput = valueInput;
        this.mobileInput = mobileInput;
    }
}
