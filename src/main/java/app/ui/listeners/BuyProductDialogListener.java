/*
 * Dialog click handler that, whatever button is pressed, opens the phone-number dialog for the
 * stored selection. It builds the dialog through BuyProductDetailUI's static factory and shows it
 * at once.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.rt.srs.mobile.activity.ui.BuyProductDetailUI;

public class BuyProductDialogListener implements DialogInterface.OnClickListener {

    public final BuyProductDetailUI productScreen;

    public final String selectedValue;

    public BuyProductDialogListener(final BuyProductDetailUI screen, final String value) {
        this.productScreen = screen;
        this.selectedValue = value;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BuyProductDetailUI.createPhoneNumberDialog(productScreen, selectedValue, "").show();
    }
}
