/*
 * Success callback for a prepaid sign-up task. It receives the result and casts it to an upload
 * snapshot; the screen argument is not kept.
 */
package app.ui.listeners;

import com.google.firebase.storage.UploadTask;
import com.rt.srs.mobile.activity.ui.PrepaidSignUpUI;

public class PrepaidSignUpSuccessListener implements com.google.android.gms.tasks.OnSuccessListener {

    public PrepaidSignUpSuccessListener(final PrepaidSignUpUI screen) {
    }

    @Override
    public void onSuccess(Object o) {
        UploadTask.TaskSnapshot res = (UploadTask.TaskSnapshot) o;
    }
}
