package app.ui.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import com.rt.srs.mobile.activity.ui.BuyProductDetailUI;

import app.srs.ui.AppConfig;

/**
 * Confirm button of the buy dialog. It passes both recipient-number fields to
 * BuyProductDetailUI.confirmValue.
 */
public class BuyProductConfirmListener implements DialogInterface.OnClickListener {
    public final BuyProductDetailUI buyProductUI;
    public final EditText firstInput;
    public final EditText secondInput;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both fields are read as typed, without trimming, and passed in order: first field, then
        // second.
        String fRecipientNumber = firstInput.getText().toString();
        String sRecipientNumber = secondInput.getText().toString();
        String logTag = buyProductUI.logTag;
        String tag = AppConfig.tag;
        BuyProductDetailUI.confirmValue(buyProductUI, fRecipientNumber, sRecipientNumber);
    }

    public BuyProductConfirmListener(BuyProductDetailUI buyProductUI, EditText editText, EditText secondEditText) {
        this.buyProductUI = buyProductUI;
        firstInput = editText;
        secondInput = secondEditText;
    }
}
