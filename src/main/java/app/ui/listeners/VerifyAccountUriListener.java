/*
 * Success listener for a Play services task that yields a Uri; it keeps the verification activity,
 * and onSuccess only calls toString on the result.
 */
package app.ui.listeners;

import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;
import com.rt.srs.mobile.activity.ui.VerifyAccountUI;

public class VerifyAccountUriListener implements OnSuccessListener<Uri> {

    public final VerifyAccountUI activity;

    public VerifyAccountUriListener(VerifyAccountUI activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Uri uri) {
        uri.toString();
    }
}
