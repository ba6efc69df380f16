package app.ui.listeners;

import android.net.Uri;

import com.rt.srs.mobile.activity.ui.InsurancePA_detailsUI;

import app.srs.ui.AppConfig;

public class ImageLoadListener implements e.f.a.b.t.g_2 {
    public final InsurancePA_detailsUI.UploadSuccessListener holder;

    /**
     * The argument must be a Uri; any other type throws ClassCastException.
     */
    @Override
    public void b(Object obj) {
        Uri uri = (Uri) obj;
        String logTag = this.holder.outer.logTag;
        uri.toString();
        String tag = AppConfig.tag;
    }

    public ImageLoadListener(InsurancePA_detailsUI.UploadSuccessListener uploadSuccessListener) {
        holder = uploadSuccessListener;
    }
}
