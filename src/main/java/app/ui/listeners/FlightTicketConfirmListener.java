/*
 * Confirm button handler for the flight ticket dialog. It closes confirmDialog, shows the progress
 * bar and starts a FlightBookingTask for the screen's selectedFlight; that task hides the bar
 * again when it finishes.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.view.View;

import com.rt.srs.mobile.activity.ui.FlightTicketUI;
import com.rt.srs.mobile.object.FlightObj;

public class FlightTicketConfirmListener implements DialogInterface.OnClickListener {

    public final FlightTicketUI ticketScreen;

    public FlightTicketConfirmListener(final FlightTicketUI screen) {
        this.ticketScreen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any exception in these steps is caught and dropped without a message.
        try {
            ticketScreen.confirmDialog.dismiss();
            ticketScreen.progressBar.setVisibility(View.VISIBLE);
            FlightObj flight = ticketScreen.selectedFlight;
            new FlightBookingTask(ticketScreen, flight).execute();
        } catch (Exception e) {

        }
    }
}
