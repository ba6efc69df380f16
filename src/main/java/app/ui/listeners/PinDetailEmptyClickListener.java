/*
 * Click handler for a PIN detail dialog button that ignores the click and keeps no reference to
 * the activity.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.rt.srs.mobile.activity.ui.PinDetailUI;

public class PinDetailEmptyClickListener implements DialogInterface.OnClickListener {

    public PinDetailEmptyClickListener(PinDetailUI activity) {
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {

    }
}
