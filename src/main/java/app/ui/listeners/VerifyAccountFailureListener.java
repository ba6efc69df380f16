/*
 * Failure listener for a Play services task on the account verification screen; it stores nothing
 * and ignores the exception.
 */
package app.ui.listeners;

import com.google.android.gms.tasks.OnFailureListener;
import com.rt.srs.mobile.activity.ui.VerifyAccountUI;

public class VerifyAccountFailureListener implements OnFailureListener {

    public VerifyAccountFailureListener(VerifyAccountUI activity) {
    }

    @Override
    public void onFailure(Exception e) {
        // failures are ignored
    }
}
