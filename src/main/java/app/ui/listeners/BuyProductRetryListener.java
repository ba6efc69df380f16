/*
 * Dialog click handler that reopens the mobile-number dialog on the product screen. Each click
 * builds a fresh dialog through createMobileNoDialog and shows it, whichever button was pressed.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.rt.srs.mobile.activity.ui.BuyProductDetailUI;

public class BuyProductRetryListener implements DialogInterface.OnClickListener {

    public final BuyProductDetailUI productScreen;

    public final String phoneNumber;

    public BuyProductRetryListener(final BuyProductDetailUI screen, final String phoneNumber) {
        this.productScreen = screen;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        productScreen.createMobileNoDialog().show();
    }
}
