package app.ui.listeners;

import com.google.firebase.storage.UploadTask;
import com.rt.srs.mobile.activity.ui.VerifyAccountUI;

public class VerifyAccountSuccessListener implements e.f.a.b.t.g_2 {

    public final VerifyAccountUI verifyScreen;

    @Override
    public void b(Object o) {
        // The argument must be this type; any other object throws ClassCastException here.
        UploadTask.TaskSnapshot result = (UploadTask.TaskSnapshot) o;
        result.getMetadata().getName();
    }

    public VerifyAccountSuccessListener(VerifyAccountUI verifyScreen) {
        super();

        this.verifyScreen = verifyScreen;
    }
}
