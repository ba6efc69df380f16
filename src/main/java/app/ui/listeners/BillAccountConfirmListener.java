/*
 * Handles confirmation of a typed bill account number on the bill payment screen. If the input
 * matches the expected account, ignoring case, it hands the typed value and the title to
 * PayBillDetailUI.showAmountDialog; otherwise it shows an alert reporting the mismatch.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import com.rt.srs.mobile.activity.ui.PayBillDetailUI;


public class BillAccountConfirmListener implements DialogInterface.OnClickListener {
    public final PayBillDetailUI payBillUi;
    public final EditText accountInput;
    public final String expectedAccount;
    public final String errorTitle;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Example: expected "ab12" and typed "AB12" count as a match, but extra spaces do not,
        // since the text is not trimmed.
        if (accountInput.getText().toString().equalsIgnoreCase(expectedAccount)) {
            PayBillDetailUI.showAmountDialog(payBillUi, errorTitle, accountInput.getText().toString());
        } else {
            // Uses the stored title together with a fixed mismatch message.
            payBillUi.buildAlertDialog(errorTitle, "Bil account tidak sepadan!!").show();
        }
    }

    public BillAccountConfirmListener(PayBillDetailUI payBillUi, EditText accountInput, String expectedAccount, String errorTitle) {
        this.payBillUi = payBillUi;
        this.accountInput = accountInput;
        this.expectedAccount = expectedAccount;
        this.errorTitle = errorTitle;
    }

}
