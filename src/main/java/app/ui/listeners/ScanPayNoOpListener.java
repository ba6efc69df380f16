package app.ui.listeners;

import android.content.DialogInterface;

import com.rt.srs.mobile.activity.ui.ScanPayUI;

/**
 * OK handler for the failure dialog. It keeps no screen reference and leaves the screen open.
 */
public class ScanPayNoOpListener implements DialogInterface.OnClickListener {

    public ScanPayNoOpListener(final ScanPayUI screen) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog closes itself; nothing else to do
    }
}
