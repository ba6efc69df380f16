/*
 * Click handler for a login dialog button that ignores the click and keeps no reference to the
 * activity.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.rt.srs.mobile.activity.ui.LoginUI;

public class LoginEmptyClickListener implements DialogInterface.OnClickListener {

    public LoginEmptyClickListener(LoginUI activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
    }
}
