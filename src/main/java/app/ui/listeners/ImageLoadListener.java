/*
 * Success callback for a Uri-producing Play services task, held by an upload success listener of
 * the insurance details screen; it reads the outer class name, the Uri's string form and the app
 * tag without storing them or changing any state.
 */
package app.ui.listeners;

import android.net.Uri;

import com.rt.srs.mobile.activity.ui.InsurancePA_detailsUI;

import app.srs.ui.AppConfig;

public class ImageLoadListener implements com.google.android.gms.tasks.OnSuccessListener<Uri> {
    public final InsurancePA_detailsUI.UploadSuccessListener holder;

    @Override
    public void onSuccess(Uri uri) {
        String logTag = this.holder.outer.className;
        uri.toString();
        String tag = AppConfig.tag;
    }

    public ImageLoadListener(InsurancePA_detailsUI.UploadSuccessListener uploadSuccessListener) {
        holder = uploadSuccessListener;
    }
}
