package app.ui.listeners;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.rt.srs.mobile.activity.ui.AccountInfoUI;

/**
 * Shows the soft keyboard for the new-password field once it is in the dialog's window.
 */
public class NewPasswordKeyboard implements Runnable {

    public final AccountInfoUI activity;
    public final EditText inputField;

    public NewPasswordKeyboard(AccountInfoUI activity, EditText inputField) {
        this.activity = activity;
        this.inputField = inputField;
    }

    @Override
    public void run() {
        InputMethodManager keyboard = (InputMethodManager) activity.activityContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(inputField, 0);
    }
}
