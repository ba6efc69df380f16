/*
 * Volley error callback for the flight request. It hides the progress bar and shows a short retry
 * toast, without reading the error details.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import com.rt.srs.mobile.activity.ui.FlightTicketUI;

public class FlightTicketErrorListener implements com.android.volley.Response.ErrorListener {

    public final FlightTicketUI ticketScreen;

    public FlightTicketErrorListener(final FlightTicketUI screen) {
        this.ticketScreen = screen;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        ticketScreen.progressBar.setVisibility(View.INVISIBLE);
        Toast.makeText(ticketScreen.context, "Please try again later", Toast.LENGTH_SHORT).show();
    }
}
