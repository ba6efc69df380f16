/*
 * Failure callback for a prepaid sign-up task. It closes the screen's progress dialog if one
 * exists and is showing, and does not report the exception.
 */
package app.ui.listeners;

import com.rt.srs.mobile.activity.ui.PrepaidSignUpUI;

public class PrepaidSignUpFailureListener implements com.google.android.gms.tasks.OnFailureListener {

    public final PrepaidSignUpUI prepaidScreen;

    public PrepaidSignUpFailureListener(final PrepaidSignUpUI screen) {
        this.prepaidScreen = screen;
    }

    @Override
    public void onFailure(Exception exception) {
        if (prepaidScreen.progressDialog != null && prepaidScreen.progressDialog.isShowing()) {
            prepaidScreen.progressDialog.dismiss();
        }
    }
}
