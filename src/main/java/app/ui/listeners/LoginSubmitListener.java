/*
 * Dialog button handler on the login screen that starts a TacVerifyTask with the text typed in the
 * given EditText, read at click time rather than when the listener is built.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import com.rt.srs.mobile.activity.ui.LoginUI;

public class LoginSubmitListener implements DialogInterface.OnClickListener {

    public final LoginUI activity;
    public final EditText input;

    public LoginSubmitListener(LoginUI activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new TacVerifyTask(activity, input.getText().toString()).execute();
    }
}
