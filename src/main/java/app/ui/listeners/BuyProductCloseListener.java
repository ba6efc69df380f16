/*
 * Dialog button handler that closes the buy product screen it was built with by calling finish,
 * whatever button index the dialog reports.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.rt.srs.mobile.activity.ui.BuyProductDetailUI;

public class BuyProductCloseListener implements DialogInterface.OnClickListener {
    public final BuyProductDetailUI activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

    public BuyProductCloseListener(BuyProductDetailUI buyProductDetailUI) {
        activity = buyProductDetailUI;
    }
}
