package app.ui.listeners;

import android.content.DialogInterface;

import com.rt.srs.mobile.activity.ui.PayBillDetailUI;

/**
 * OK on the invalid-amount alert: opens the amount and account dialog again, keeping the account
 * number typed before.
 */
public class PayBillClickListener implements DialogInterface.OnClickListener {

    public final PayBillDetailUI payScreen;

    public final String accountNo;

    public PayBillClickListener(final PayBillDetailUI screen, final String accountNo) {
        this.payScreen = screen;
        this.accountNo = accountNo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PayBillDetailUI.createMobileNoDialog(payScreen, accountNo).show();
    }
}
