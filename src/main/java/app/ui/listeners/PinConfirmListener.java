/*
 * Confirm button for the PIN screen: marks it confirmed and then submits the PIN.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.rt.srs.mobile.activity.ui.PinDetailUI;

public class PinConfirmListener implements DialogInterface.OnClickListener {

    public final PinDetailUI pinScreen;

    public PinConfirmListener(PinDetailUI pinScreen) {
        this.pinScreen = pinScreen;
    }

    /**
     * The dialog and button index are ignored; any button wired to this listener confirms.
     */
    public void onClick(DialogInterface arg0, int arg1) {
        pinScreen.confirmed = true;
        PinDetailUI.submitPin(pinScreen);
    }

}
