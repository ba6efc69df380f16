/*
 * Task that shows the soft keyboard for the given input field on the pay screen. It uses the input
 * method service from the screen's context and passes no flags.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.rt.srs.mobile.activity.ui.PayBillDetailUI;

public class PayBillFocusRunnable implements Runnable {

    public final PayBillDetailUI payScreen;

    public final EditText inputField;

    public PayBillFocusRunnable(final PayBillDetailUI screen, final EditText inputField) {
        this.payScreen = screen;
        this.inputField = inputField;
    }

    @Override
    public void run() {
        InputMethodManager imgr = (InputMethodManager) payScreen.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imgr.showSoftInput(inputField, 0);
    }
}
