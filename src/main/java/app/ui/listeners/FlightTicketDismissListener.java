/*
 * Cancel handler for the flight ticket dialog. It closes the screen's confirmDialog and catches
 * and ignores any exception that dismiss throws.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.rt.srs.mobile.activity.ui.FlightTicketUI;

public class FlightTicketDismissListener implements DialogInterface.OnClickListener {

    public final FlightTicketUI ticketScreen;

    public FlightTicketDismissListener(final FlightTicketUI screen) {
        this.ticketScreen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            ticketScreen.confirmDialog.dismiss();
        } catch (Exception e) {

        }
    }
}
