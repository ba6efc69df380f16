/*
 * Dialog button handler that ends the pay bill screen it holds by calling finish, for any button.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.rt.srs.mobile.activity.ui.PayBillDetailUI;

public class PayBillCancelListener implements DialogInterface.OnClickListener {
    public final PayBillDetailUI activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

    public PayBillCancelListener(PayBillDetailUI payBillDetailUI) {
        activity = payBillDetailUI;
    }
}
