/*
 * Books the selected flight off the main thread. doInBackground fills request fields on the
 * FlightTicketUI screen, signs the request and calls ApiRepository.bookFlight. onPostExecute then
 * hides the progress bar and either opens FlightBookingUI or shows a toast. The screen's fields
 * hold the request values, and the flight object also receives the generated order id.
 */
package app.ui.listeners;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.rt.srs.mobile.activity.ui.FlightBookingUI;
import com.rt.srs.mobile.activity.ui.FlightTicketUI;
import com.rt.srs.mobile.object.FlightObj;
import com.rt.srs.mobile.object.RequestInputResponse;

import java.util.UUID;

import app.srs.ui.AppConfig;
import gdsoap.ApiRepository;
import app.util.SessionPrefs;
import app.util.StringUtils;
import app.util.SpanHelper;

public class FlightBookingTask extends AsyncTask<Void, Void, RequestInputResponse> {

    public final FlightTicketUI ticketScreen;

    public final FlightObj flight;

    public FlightBookingTask(final FlightTicketUI screen, final FlightObj flight) {
        this.ticketScreen = screen;
        this.flight = flight;
    }

    @Override
    public void onPreExecute() {

        super.onPreExecute();
    }

    @Override
    public RequestInputResponse doInBackground(Void... params) {

        ApiRepository client = new ApiRepository();
        // A new token goes into departDate, and buildSignature below combines it with the key text
        // into arrivalDate, so this step must come first.
        ticketScreen.departDate = StringUtils.generateToken();
        String user = SessionPrefs.getUserKey();
        // Drops the first character of the user key, so "A1234" gives "1234". The key needs at
        // least one character, or substring throws.
        String passId = user.substring(1, SessionPrefs.getUserKey().length());

        // Shared key followed by the request token
        StringBuilder hash = new StringBuilder();
        SpanHelper.appendText(hash, "API_KEY_PLACEHOLDER");

        ticketScreen.arrivalDate = SpanHelper.buildSignature(hash, ticketScreen.departDate);

        ticketScreen.selectedCarrier = passId;
        ticketScreen.passengerId = passId;
        ticketScreen.cabinClass = String.valueOf(flight.getFareAfterFee());
        ticketScreen.carrierCode = "FLIGHTTICKET";
        // Builds the route text: locations KUL and PEN with depart time 09:30 give "KUL to
        // PEN,<booking date> T0930".
        ticketScreen.flightNo = new StringBuilder().append(flight.getDepartLoc()).append(" to ").append(flight.getArrivalLoc())
                .append(",").append(flight.getBookingDate()).append(" T").append(flight.getDepartTime().replace(":", "")).toString();

        // Carrier code followed by flight number, so "MH" and "123" give "MH123".
        ticketScreen.contactPhone = new StringBuilder().append(flight.getCarrierMarketing()).append(flight.getOperatingFlightNumber()).toString();

        ticketScreen.passengerName = UUID.randomUUID().toString();
        // The same random id becomes the order id. When the task is started from
        // FlightTicketConfirmListener, this flight is the screen's selectedFlight, which
        // onPostExecute passes on in the intent.
        flight.setOrderId(ticketScreen.passengerName);

        return client.bookFlight(ticketScreen.passengerId, ticketScreen.selectedCarrier, ticketScreen.cabinClass,
                ticketScreen.carrierCode, ticketScreen.flightNo, ticketScreen.passengerName, ticketScreen.contactPhone,
                ticketScreen.departDate, ticketScreen.arrivalDate, "", "");
    }

    @Override
    public void onPostExecute(RequestInputResponse controlRes) {

        super.onPostExecute(controlRes);
        ticketScreen.progressBar.setVisibility(View.INVISIBLE);
        // A null response only hides the progress bar and shows no message.
        if (controlRes != null) {
            if (AppConfig.submitSuccessCode.equalsIgnoreCase(controlRes.getsResponseStatus())) {
                Intent intent = new Intent(ticketScreen.context, FlightBookingUI.class);
                intent.putExtra("selectedFlight", ticketScreen.selectedFlight);
                ticketScreen.startActivity(intent);
                ticketScreen.finish();
            } else {
                Toast t;
                // An empty status shows a generic retry message; any other status text is shown as
                // it is.
                if (TextUtils.isEmpty(controlRes.getsResponseStatus())) {
                    t = Toast.makeText(ticketScreen.context, "Please try again later!!!", Toast.LENGTH_SHORT);
                } else {
                    t = Toast.makeText(ticketScreen.context, controlRes.getsResponseStatus(), Toast.LENGTH_SHORT);
                }
                t.show();
            }
        }
    }
}
