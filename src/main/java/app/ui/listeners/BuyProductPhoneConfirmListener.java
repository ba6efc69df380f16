package app.ui.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import com.rt.srs.mobile.activity.ui.BuyProductDetailUI;

/**
 * Reads the field text at click time and passes it with the chosen value to confirmValue.
 */
public class BuyProductPhoneConfirmListener implements DialogInterface.OnClickListener {

    public final BuyProductDetailUI productScreen;

    public final String selectedValue;

    public final EditText inputField;

    public BuyProductPhoneConfirmListener(final BuyProductDetailUI screen, String value, EditText input) {
        this.productScreen = screen;
        this.selectedValue = value;
        this.inputField = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        BuyProductDetailUI.confirmValue(productScreen, selectedValue, inputField.getText().toString());
    }
}
