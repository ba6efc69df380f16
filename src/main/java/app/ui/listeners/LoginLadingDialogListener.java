/*
 * Dialog click listener for LoginLadingUI; its constructor keeps no reference and onClick takes no
 * action.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.rt.srs.mobile.activity.ui.LoginLadingUI;

public class LoginLadingDialogListener implements DialogInterface.OnClickListener {

    public LoginLadingDialogListener(LoginLadingUI activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
