/*
 * Click handler that asks for the bill account a second time. It reads the first field's text and
 * opens a new dialog with a fresh EditText, titled with the product name and the RM text. On OK,
 * it hands the fresh field, the earlier text and billName to BillAccountConfirmListener. The
 * keyboard is raised by PayBillAccountFocusRunnable after a short delay.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.widget.EditText;

import com.rt.srs.mobile.activity.ui.PayBillDetailUI;

import my.srs.topup.R;

public class PayBillAccountDialogListener implements DialogInterface.OnClickListener {

    public final PayBillDetailUI payScreen;

    public final EditText inputField;

    public final String billName;

    public PayBillAccountDialogListener(final PayBillDetailUI screen, final String billName, final EditText inputField) {
        this.payScreen = screen;
        this.billName = billName;
        this.inputField = inputField;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        String accountNo = inputField.getText().toString();
        final EditText accountInput = new EditText(payScreen);
        // Queued for 50 ms later, so it runs after dialog.show below rather than before the field
        // is on screen.
        accountInput.postDelayed(new PayBillAccountFocusRunnable(payScreen, accountInput), 50L);

        AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(payScreen, R.style.AlertDialogCustom))
                .setTitle(payScreen.productName + " - RM" + billName)
                .setView(accountInput)
                .setMessage("Sila Masuk bill account sekali")
                .setPositiveButton(R.string.title_ok, new BillAccountConfirmListener(payScreen, accountInput, accountNo, billName))
                .setNegativeButton(R.string.title_cancel, null)
                .create();
        dialog.show();
    }
}
