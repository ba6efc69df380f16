/*
 * Dialog OK handler that reads the account and amount fields when the button is clicked. It passes
 * both strings to PayBillDetailUI.showAmountDialog for the next step.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import com.rt.srs.mobile.activity.ui.PayBillDetailUI;

public class PayBillConfirmListener implements DialogInterface.OnClickListener {

    public final PayBillDetailUI payScreen;

    public final EditText amountField;

    public final EditText accountField;

    /**
     * The constructor takes the account field first and the amount field second, the reverse of
     * the field declarations.
     */
    public PayBillConfirmListener(final PayBillDetailUI screen, final EditText accountField, final EditText amountField) {
        this.payScreen = screen;
        this.accountField = accountField;
        this.amountField = amountField;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {

        String accountNo = accountField.getText().toString();
        String amount = amountField.getText().toString();

        PayBillDetailUI.showAmountDialog(payScreen, accountNo, amount);
    }
}
