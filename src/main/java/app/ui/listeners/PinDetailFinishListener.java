/*
 * Closes the PIN detail screen when its dialog button is clicked, but only while SessionPrefs
 * reports a valid session; otherwise the screen stays open.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.rt.srs.mobile.activity.ui.PinDetailUI;

import app.util.SessionPrefs;

public class PinDetailFinishListener implements DialogInterface.OnClickListener {

    public final PinDetailUI activity;

    public PinDetailFinishListener(PinDetailUI activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (SessionPrefs.isSessionValid()) {
            activity.finish();
        }
    }
}
