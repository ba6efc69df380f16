/*
 * Shows flight search results in a RecyclerView, one card per flight with the carrier logo, flight
 * number, departure and arrival times and places, and the fare after fees. onCreateViewHolder
 * builds a holder once for each inflated card. onBindViewHolder refills that holder for whatever
 * position it is reused at, so it sets every view on every bind. A tap on a card goes to the
 * listener given to the constructor, along with the holder's current adapter position. Nothing in
 * this class writes selectedPosition after it is initialised, so the owner must set it.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.rt.srs.mobile.object.FlightObj;

import java.util.List;

import app.listener.OnItemClickListener;
import app.srs.ui.AppConfig;
import app.util.SpanHelper;
import app.util.ProductImageHelper;
import my.srs.topup.R;

public class FlightResultAdapter extends RecyclerView.Adapter {

    public String TAG = FlightResultAdapter.class.getName();

    /**
     * The list is kept by reference, not copied, so the owner's later changes to it show up once
     * the owner calls one of the notify methods.
     */
    public List<FlightObj>    flights;
    public Context            context;
    public OnItemClickListener listener;

    /**
     * Position of the selected row, or -1 for none. A bind marks only the row at this position as
     * selected, so after changing the value both the old row and the new row must be rebound for
     * the display to follow.
     */
    public int selectedPosition            = -1;

    public FlightResultAdapter(List<FlightObj> flights, Context context, OnItemClickListener listener) {
        this.flights  = flights;
        this.context  = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = SpanHelper.inflate(parent, R.layout.adapter_search_flight_result, parent, false);
        return new FlightViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FlightViewHolder flightViewHolder = (FlightViewHolder) holder;

        // The selected flag is written on every bind, true or false, because a recycled holder
        // keeps the flag from the position it last showed.
        flightViewHolder.itemView.setSelected(position == selectedPosition);

        // Rows alternate shades by parity. Odd positions (1, 3, ...) get white and even positions
        // (0, 2, ...) get the light grey, so the first row is grey.
        if (position % 2 == 1)
            flightViewHolder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        else
            flightViewHolder.itemView.setBackgroundColor(Color.parseColor("#F4F4F4"));

        final FlightObj flight = flights.get(position);
        String carrierMarketing = flight.getCarrierMarketing();
        String currency = AppConfig.activeStatus;
        String totalFare = String.valueOf(flight.getTotalFare());
        // If any call below throws, the exception is swallowed and the views after that call are
        // left as they were for this bind.
        try {
            // Colons are stripped and the first four characters kept, e.g. "08:30:00" becomes
            // "083000" and then "0830". A shorter text is shown whole and a missing time as empty,
            // so every view of the recycled holder is set for this flight.
            String departTime = flight.getDepartTime() == null ? "" : flight.getDepartTime().replace(":", "");
            // Arrival time follows the same rule as departure time.
            String arrivalTime = flight.getArrivalTime() == null ? "" : flight.getArrivalTime().replace(":", "");

            // The logo is looked up from the marketing carrier code through ProductImageHelper,
            // which is given the context.
            flightViewHolder.logoImage.setImageResource(ProductImageHelper.getCarrierLogo(context, flight.getCarrierMarketing()));
            // The carrier code and the operating flight number are joined with no space between
            // them, so carrier "XY" with number "123" shows as "XY123".
            flightViewHolder.flightNumberText.setText(flight.getCarrierMarketing() + flight.getOperatingFlightNumber());
            flightViewHolder.departTimeText.setText(departTime.substring(0, Math.min(4, departTime.length())));
            flightViewHolder.arrivalLocText.setText(flight.getArrivalLoc());
            flightViewHolder.arrivalTimeText.setText(arrivalTime.substring(0, Math.min(4, arrivalTime.length())));
            flightViewHolder.departLocText.setText(flight.getDepartLoc());
            // The fare shown is getFareAfterFee, not the total fare read above. It is turned into
            // text with String.valueOf and prefixed with "RM ", with no fixed decimals, so a value
            // whose text is 120.5 shows as "RM 120.5".
            flightViewHolder.totalFareText.setText("RM " + String.valueOf(flight.getFareAfterFee()));

        } catch (Exception e) {
            String TAg = e.getMessage();
            String curreny = AppConfig.activeStatus;
        }
    }

    @Override
    public int getItemCount() {
        // The count is read straight from the list, so the list must be non-null whenever the
        // RecyclerView asks for it.
        return flights.size();
    }

    /**
     * Holds direct references to the card's views so that each bind skips the findViewById
     * lookups. The holder is also the click listener for the card.
     */
    public class FlightViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public CardView cardView;
        public ImageView logoImage;
        public TextView flightNumberText;
        public TextView departTimeText;
        public TextView departLocText;
        public TextView arrivalTimeText;
        public TextView arrivalLocText;
        public TextView totalFareText;

        public FlightViewHolder(View itemView) {
            super(itemView);
            logoImage = (ImageView) itemView.findViewById(R.id.imgFlight);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            flightNumberText = (TextView) itemView.findViewById(R.id.tvFlightNumber);
            departTimeText = (TextView) itemView.findViewById(R.id.tvDepartTime);
            departLocText = (TextView) itemView.findViewById(R.id.tvDepartLoc);
            arrivalTimeText = (TextView) itemView.findViewById(R.id.tvArrivalTime);
            arrivalLocText = (TextView) itemView.findViewById(R.id.tvArrivalLoc);
            totalFareText = (TextView) itemView.findViewById(R.id.tvTotalFare);

            // Only the card view gets this listener, so a tap reports the card view and this
            // holder's position.
            cardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            String TAG = FlightResultAdapter.this.TAG;
            String TAC = AppConfig.activeStatus;
            // getAdapterPosition gives the position as the adapter currently sees it. It can be
            // RecyclerView.NO_POSITION (-1) while an update is pending, so the listener must be
            // able to handle -1.
            listener.onItemClick(view, getAdapterPosition());
        }

    }
}
