/*
 * Task that brings up the soft keyboard for an input field on the product purchase screen. It asks
 * the input method service from the screen's context to show the keyboard, with no extra flags.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.rt.srs.mobile.activity.ui.BuyProductDetailUI;

public class ProductKeyboardRunnable implements Runnable {

    public final BuyProductDetailUI productScreen;

    public final EditText inputField;

    public ProductKeyboardRunnable(final BuyProductDetailUI screen, final EditText inputField) {
        this.productScreen = screen;
        this.inputField = inputField;
    }

    @Override
    public void run() {
        InputMethodManager imgr = (InputMethodManager) productScreen.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imgr.showSoftInput(inputField, 0);
    }
}
