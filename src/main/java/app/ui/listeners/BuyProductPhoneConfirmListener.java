package app.ui.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import com.rt.srs.mobile.activity.ui.BuyProductDetailUI;

/**
 * Reads the field text at click time and passes it with the product name to confirmValue.
 */
public class BuyProductPhoneConfirmListener implements DialogInterface.OnClickListener {

    public final BuyProductDetailUI productScreen;

    public final String productName;

    public final EditText inputField;

    public BuyProductPhoneConfirmListener(final BuyProductDetailUI screen, String name, EditText input) {
        this.productScreen = screen;
        this.productName = name;
        this.inputField = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        BuyProductDetailUI.confirmValue(productScreen, productName, inputField.getText().toString());
    }
}
