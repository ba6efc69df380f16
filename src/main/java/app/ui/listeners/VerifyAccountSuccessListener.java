/*
 * Success callback for a Firebase Storage upload tied to the account verification screen.
 * onSuccess reads the uploaded file's name from its metadata and leaves the screen untouched.
 */
package app.ui.listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.UploadTask;
import com.rt.srs.mobile.activity.ui.VerifyAccountUI;

public class VerifyAccountSuccessListener implements OnSuccessListener<UploadTask.TaskSnapshot> {

    public final VerifyAccountUI verifyScreen;

    @Override
    public void onSuccess(UploadTask.TaskSnapshot result) {
        result.getMetadata().getName();
    }

    public VerifyAccountSuccessListener(VerifyAccountUI verifyScreen) {
        super();

        this.verifyScreen = verifyScreen;
    }
}
