/*
 * Volley success callback that turns the flight search JSON into FlightObj results and switches
 * the screen to the result list. Gson parses the array, which is copied into a list on the screen
 * and handed to a new FlightResultAdapter. That adapter's click listener is an inner class of the
 * screen. The view flipper then moves to its next page and the search button is hidden.
 */
package app.ui.listeners;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.rt.srs.mobile.activity.ui.FlightTicketUI;
import com.rt.srs.mobile.object.FlightObj;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.adapter.FlightResultAdapter;

public class FlightTicketResponseListener implements com.android.volley.Response.Listener<String> {

    public final FlightTicketUI ticketScreen;

    public FlightTicketResponseListener(final FlightTicketUI screen) {
        this.ticketScreen = screen;
    }

    @Override
    public void onResponse(String response) {
        // A failure at any step, such as unparseable JSON, skips every later step and shows no
        // message.
        try {
            FlightObj[] flights = new com.google.gson.Gson().fromJson(response, FlightObj[].class);
            // The array is copied into an ArrayList, so the list can grow or shrink, unlike the
            // fixed-size view that Arrays.asList returns.
            ticketScreen.flightResults = new ArrayList(Arrays.asList(flights));

            try {
                JSONArray results = new JSONArray(response);
                for (int i = 0; i < results.length(); i++) {
                    JSONObject flight = results.getJSONObject(i);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ticketScreen.progressBar.setVisibility(View.INVISIBLE);

            // The header text is the origin, " to ", the destination, a blank line, then "Date :"
            // and the date view's text.
            ticketScreen.flightInfoView.setText(new StringBuilder().append(ticketScreen.originSelection).append(" to ").append(ticketScreen.destinationSelection)
                    .append(" \n\nDate :").append(ticketScreen.dateView.getText()).toString());

            LinearLayoutManager layoutManager = new LinearLayoutManager(ticketScreen.context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            ticketScreen.flightAdapter = new FlightResultAdapter(ticketScreen.flightResults, ticketScreen.context, ticketScreen.new FlightResultClickListener());
            ticketScreen.flightResultList.setAdapter(ticketScreen.flightAdapter);
            ticketScreen.flightResultList.setLayoutManager(layoutManager);
            ticketScreen.viewFlipper.showNext();
            ticketScreen.searchButton.setVisibility(View.GONE);
        } catch (Exception e) {

        }
    }
}
