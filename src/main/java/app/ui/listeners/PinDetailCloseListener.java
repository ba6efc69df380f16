/*
 * Dialog click listener that closes its PinDetailUI screen by calling finish() whenever the button
 * it is attached to is clicked.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.rt.srs.mobile.activity.ui.PinDetailUI;

public class PinDetailCloseListener implements DialogInterface.OnClickListener {
    public final PinDetailUI pinScreen;

    public PinDetailCloseListener(PinDetailUI pinScreen) {
        this.pinScreen = pinScreen;
    }

    public void onClick(DialogInterface dialog, int id) {
        this.pinScreen.finish();
    }
}
