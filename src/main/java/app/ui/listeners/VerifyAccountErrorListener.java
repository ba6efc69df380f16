/*
 * Play services failure callback that holds the account verification screen. onFailure is empty,
 * so a failure leaves the screen unchanged.
 */
package app.ui.listeners;

import com.google.android.gms.tasks.OnFailureListener;
import com.rt.srs.mobile.activity.ui.VerifyAccountUI;

public class VerifyAccountErrorListener implements OnFailureListener {

    public final VerifyAccountUI verifyScreen;

    @Override
    public void onFailure(Exception e) {
    }

    public VerifyAccountErrorListener(VerifyAccountUI verifyScreen) {
        super();

        this.verifyScreen = verifyScreen;
    }
}
