/*
 * Dialog click listener that reads the text in passwordField when a button is pressed and starts
 * an AccountPasswordUpdateTask with it. The server call runs on a background thread, and that task
 * reports the result.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import com.rt.srs.mobile.activity.ui.AccountInfoUI;

public class PasswordChangeClickListener
        implements DialogInterface.OnClickListener {
    public final AccountInfoUI activity;

    public final EditText passwordField;

    public PasswordChangeClickListener(AccountInfoUI activity, EditText passwordField) {
        this.activity = activity;
        this.passwordField = passwordField;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AccountInfoUI activity = this.activity;
        String newPassword = this.passwordField.getText().toString();
        new AccountPasswordUpdateTask(activity, newPassword).execute(new Void[0]);
    }
}
