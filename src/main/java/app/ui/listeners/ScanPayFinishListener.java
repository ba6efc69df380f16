/*
 * OK handler for the success dialog of ScanPayVerifyTask. It finishes the scan-and-pay screen,
 * closing it after a completed transaction.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.rt.srs.mobile.activity.ui.ScanPayUI;

public class ScanPayFinishListener implements DialogInterface.OnClickListener {

    public final ScanPayUI scanScreen;

    public ScanPayFinishListener(final ScanPayUI screen) {
        this.scanScreen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        scanScreen.finish();
    }
}
