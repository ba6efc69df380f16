/*
 * Asks the input method manager to show the soft keyboard for the given field, using the pay-bill
 * activity's context to reach the service. It is a Runnable, so it can be posted to run later.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.rt.srs.mobile.activity.ui.PayBillDetailUI;

public class ShowKeyboardRunnable implements Runnable {

    public final PayBillDetailUI activity;
    public final EditText inputField;

    public ShowKeyboardRunnable(PayBillDetailUI activity, EditText inputField) {
        this.activity = activity;
        this.inputField = inputField;
    }

    @Override
    public void run() {
        InputMethodManager keyboard = (InputMethodManager) activity.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A flags value of 0 makes an explicit show request, without SHOW_IMPLICIT or SHOW_FORCED.
        // The field should have focus for the keyboard to appear.
        keyboard.showSoftInput(inputField, 0);
    }
}
