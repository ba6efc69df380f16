/*
 * Handles a click by asking the stored activity for the stored permissions with request code 2.
 * The result then reaches that activity's permission callback under the same code.
 */
package ocr.overlay;

import android.app.Activity;
import android.view.View;

import com.rt.srs.mobile.ocr.OcrCaptureActivity;

public class PermissionClickListener implements View.OnClickListener {
    public final Activity activity;
    public final String[] permissions;

    public PermissionClickListener(OcrCaptureActivity ocrCaptureActivity, Activity activity, String[] permissionsArr) {
        this.activity = activity;
        this.permissions = permissionsArr;
    }

    @Override
    public void onClick(View view) {
        androidx.core.app.ActivityCompat.requestPermissions(activity, permissions, 2);
    }
}
