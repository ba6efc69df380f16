/*
 * Confirm button handler that starts a new ScanPayVerifyTask for the scan-and-pay screen. That
 * task shows progress, submits the payment and reports the result.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.rt.srs.mobile.activity.ui.ScanPayUI;

public class ScanPayConfirmListener implements DialogInterface.OnClickListener {

    public final ScanPayUI scanScreen;

    public ScanPayConfirmListener(final ScanPayUI screen) {
        this.scanScreen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new ScanPayVerifyTask(scanScreen).execute();
    }
}
