/*
 * Dialog button listener for the flight booking screen. It finishes the activity when it was built
 * with finishOnClose true, and otherwise does nothing.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.rt.srs.mobile.activity.ui.FlightBookingUI;

public class FinishOnClickListener implements DialogInterface.OnClickListener {

    public final FlightBookingUI activity;
    public final boolean finishOnClose;

    public FinishOnClickListener(FlightBookingUI activity, boolean finishOnClose) {
        this.activity = activity;
        this.finishOnClose = finishOnClose;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any exception thrown while finishing is caught, so a click never propagates an error out
        // of the dialog.
        try {
            if (finishOnClose) {
                activity.finish();
            }
        } catch (Exception exception) {
        }
    }

}
