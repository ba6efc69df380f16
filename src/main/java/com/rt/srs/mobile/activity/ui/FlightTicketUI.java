/*
 * Activity screen for searching and picking flights. The user picks an origin and a destination
 * from airport lists shown in a bottom sheet and a date from a date picker, then the floating
 * button sends a GET request with the airport codes and date in the path through a shared Volley
 * queue. The international/domestic radio buttons decide which airport lists are loaded, and each
 * reload replaces both lists with new instances. Tapping a flight result opens a second bottom
 * sheet with its details and a button that leads to a purchase confirmation dialog. The response,
 * error, confirm and dismiss listeners each receive this activity instance, so its public fields
 * are reachable from them.
 */
package com.rt.srs.mobile.activity.ui;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.rt.srs.mobile.object.FlightObj;

import app.ui.adapter.FlightResultAdapter;
import app.ui.adapter.LocationAdapter;
import app.listener.OnItemClickListener;
import app.ui.listeners.BaseSrsActivity;
import app.ui.listeners.FlightTicketConfirmListener;
import app.ui.listeners.FlightTicketDismissListener;
import app.ui.listeners.FlightTicketErrorListener;
import app.ui.listeners.FlightTicketResponseListener;
import app.mobile.core.common.util.CarrierLogoUtil;
import my.srs.topup.R;
import network.http.queue.MySingleton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class FlightTicketUI extends BaseSrsActivity {

    public FloatingActionButton searchButton;
    public TextView flightInfoView, originView, destinationView, dateView;
    public LinearLayout originLayout, destinationLayout, dateLayout;
    /**
     * Both lists start empty and are replaced, not cleared, by the load methods. An adapter is
     * built with whichever list is current when a sheet opens, and click positions index that same
     * field.
     */
    public List<String> originAirports = new ArrayList<>();
    public List<String> destinationAirports = new ArrayList<>();
    public RecyclerView locationRecycler, flightResultList;

    public RadioButton internationalRadio, domesticRadio;
    public String selectedCarrier;

    /**
     * Resolved once when the activity is constructed; the ticket path appended to it has no
     * leading slash, so this value needs a trailing one.
     */
    public String apiBaseUrl = app.srs.ui.AppConfig.local("https://ticket-api.example/");

    public String
            passengerName,
            passengerId,
            contactPhone,
            departDate,
            arrivalDate,
            cabinClass,
            carrierCode,
            flightNo;

    /**
     * Stays the empty literal until an airport is picked, which the search button reads as "not
     * chosen"; picked values have the form "City - CODE".
     */
    public String originSelection ="";
    public String destinationSelection ="";
    /**
     * Holds Date.toString text once a date is picked; in this class it only serves as the "date
     * chosen" check, while the request path takes the yyyy-MM-dd text from dateView.
     */
    public String departureDate ="";

    /**
     * Derived from the selections on search by splitting on "-"; each keeps its previous value
     * when the split does not give exactly two parts.
     */
    public String originCode = "";
    public String destinationCode = "";

    /**
     * Set by the origin or destination row just before its sheet opens, and read by
     * LocationClickListener to decide which list and label a tapped position belongs to.
     */
    public boolean selectingOrigin = false;

    /**
     * Holds the last picked date, so the picker opens on today at first and on the previous pick
     * afterwards.
     */
    public Calendar calendar;

    public FlightResultAdapter flightAdapter;
    /**
     * One field reused for the airport sheet and the booking sheet; each dismiss call acts on
     * whichever sheet was created last.
     */
    public BottomSheetDialog bottomSheet;
    public List<FlightObj> flightResults;

    public androidx.appcompat.app.AlertDialog confirmDialog;

    //Selected flight
    public FlightObj selectedFlight;

    //Booking UI
    public ImageView airlineLogo;
    public TextView flightNumberView, departTimeView, departLocView, arrivalTimeView, arrivalLocView, totalFareView;

    public FlightTicketUI() {
        calendar = Calendar.getInstance();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_flight_ticket_ui;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        String activity_name = "Ticketing";
        setTitle(activity_name);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so the action bar exists for these
        // calls.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        progressBar = findViewById(R.id.progressBar);
        flightInfoView = findViewById(R.id.tvFlightInfo);
        internationalRadio = findViewById(R.id.rdInt);
        domesticRadio = findViewById(R.id.rdDosmestic);

        viewFlipper = (ViewFlipper) findViewById(R.id.mViewFlipper);
        flightResultList = findViewById(R.id.rvFlightResult);

        searchButton = findViewById(R.id.floatingActionButton);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String emptyField = "";

                // Builds the missing-field message; with origin and date missing the snackbar
                // reads "Please enter Origin, And Dates", and with only the date missing "Please
                // enter Dates".
                if (originSelection == "") {
                    emptyField += "Origin, ";
                }
                if (destinationSelection == "") {
                    emptyField += "Destination, ";
                }
                if (departureDate == "") {
                    if (emptyField == "") {
                        emptyField = "Dates";
                    } else {
                        emptyField += "And Dates";
                    }
                }

                // An empty message means origin, destination and date were all chosen.
                if (emptyField == "") {
                    //Send Request
                    progressBar.setVisibility(View.VISIBLE);

                    try{
                        // "Kuala Lumpur - KUL" splits into "Kuala Lumpur " and " KUL", so trimming
                        // the second part gives KUL.
                        String parts[] = originSelection.split("-");
                        int len = parts.length;
                        if(len == 2) {
                            originCode = parts[1].trim();
                        }
                    }catch (Exception e){
                    }

                    try{
                        String parts[] = destinationSelection.split("-");
                        int len = parts.length;
                        if(len == 2) {
                            destinationCode = parts[1].trim();
                        }
                    }catch (Exception e){
                    }

                    //GET Request
                    String ticketApiUrl =  apiBaseUrl + "api/ticket/"+originCode+"/"+destinationCode+"/"+dateView.getText();

                    // The path is the base URL, then api/ticket/, the origin code, the destination
                    // code and the date label in yyyy-MM-dd form, each separated by a slash.
                    StringRequest ticketRequest = new StringRequest(Request.Method.GET,
                            ticketApiUrl ,
                            new FlightTicketResponseListener(FlightTicketUI.this),
                            new FlightTicketErrorListener(FlightTicketUI.this));

                    MySingleton.getInstance(FlightTicketUI.this).addToRequestQueue(ticketRequest);

                } else {
                    Snackbar.make(v, "Please enter "+ emptyField, Snackbar.LENGTH_SHORT).show();
                }

            }
        });

        originView = findViewById(R.id.tvOrigin);
        originLayout = findViewById(R.id.llOrigin);

        originLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Must be set before the sheet opens so a tap in it updates the origin rather than
                // the destination.
                selectingOrigin =true;

                // A new sheet and adapter are built on each click, so the list shown is whatever
                // originAirports holds at this moment.
                View contentView = getLayoutInflater().inflate(R.layout.view_layout_airport_location, null);
                bottomSheet = new BottomSheetDialog(context);
                bottomSheet.setContentView(contentView);

                locationRecycler = contentView.findViewById(R.id.rcvLocation);
                LinearLayoutManager addressLayoutManager = new LinearLayoutManager(context);
                addressLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                locationRecycler.setLayoutManager(addressLayoutManager);

                LocationAdapter locationAdapter = new LocationAdapter(originAirports, context,
                        new FlightTicketUI.LocationClickListener());

                locationRecycler.setAdapter(locationAdapter);

                bottomSheet.show();
            }
        });

        destinationView = findViewById(R.id.tvDestination);
        destinationLayout = findViewById(R.id.llDestination);

        destinationLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                // In international mode, an origin among the first seven international entries
                // limits destinations to the eleven other airports. Any other origin, including
                // none, reloads the full international lists, which also replaces originAirports.
                if(internationalRadio.isChecked()){
                    // KUL is matched exactly and the other six by substring.
                    if(originSelection.equals("Kuala Lumpur - KUL")
                            || originSelection.contains("Kota Kinabalu - BKI")
                            || originSelection.contains("Kota Bharu - KBR")
                            || originSelection.contains("Johor Bahru - JHB")
                            || originSelection.contains("Kuching - KCH")
                            || originSelection.contains("Penang - PEN")
                            || originSelection.contains("Langkawi - LGK")){
                        destinationAirports = new ArrayList<>();
                        destinationAirports.add("Singapore - SIN");
                        destinationAirports.add("Bangkok - BKK");
                        destinationAirports.add("Krabi - KBV");
                        destinationAirports.add("Chiang Mai - CNX");
                        destinationAirports.add("Bali Denpasar - DPS");
                        destinationAirports.add("Jakarta - CGK");
                        destinationAirports.add("Phuket - HKT");
                        destinationAirports.add("Makassar - UPG");
                        destinationAirports.add("Medan Kuala Namu - KNO");
                        destinationAirports.add("Surabaya - SUB");
                        destinationAirports.add("Dhaka - DAC");
                    }else{
                        loadInternationalAirports();
                    }

                }

                // Domestic mode reloads both domestic lists on every click, whatever origin is
                // chosen.
                if(domesticRadio.isChecked()){
                    loadDomesticAirports();
                }

                // Cleared before the sheet opens so LocationClickListener writes to the
                // destination fields.
                selectingOrigin =false;

                View contentView = getLayoutInflater().inflate(R.layout.view_layout_airport_location, null);
                bottomSheet = new BottomSheetDialog(context);
                bottomSheet.setContentView(contentView);

                locationRecycler = contentView.findViewById(R.id.rcvLocation);
                LinearLayoutManager addressLayoutManager = new LinearLayoutManager(context);
                addressLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                locationRecycler.setLayoutManager(addressLayoutManager);

                LocationAdapter locationAdapter = new LocationAdapter(destinationAirports, context,
                        new FlightTicketUI.LocationClickListener());

                locationRecycler.setAdapter(locationAdapter);

                bottomSheet.show();
            }
        });

        dateView = findViewById(R.id.tvDates);
        dateLayout = findViewById(R.id.llDates);

        dateLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The picker opens on the calendar's fields; MONTH is zero-based, which is the
                // form DatePickerDialog both takes and returns.
                DatePickerDialog datePickerDialog = new DatePickerDialog(context, dateSetListener,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

                datePickerDialog.show();
            }
        });

        // Fills the lists at start-up from whichever radio the layout has checked; with neither
        // checked, both lists stay empty.
        if(domesticRadio.isChecked()){
            loadDomesticAirports();
        }
        if(internationalRadio.isChecked()){
            loadInternationalAirports();
        }

    }

    /**
     * Shared by both airport sheets; the position is read against the list field that is current
     * at tap time.
     */
    public class LocationClickListener implements OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            // An out-of-range position or any other exception is swallowed before dismiss, so the
            // sheet stays open and neither the label nor the selection changes.
            try{
                if(selectingOrigin){
                    originView.setText(originAirports.get(position));
                    originSelection = originAirports.get(position);
                } else{
                    destinationView.setText(destinationAirports.get(position));
                    destinationSelection = destinationAirports.get(position);
                }
                bottomSheet.dismiss();

            }catch (Exception e){

            }

        }
    }

    /**
     * Created as a field initializer, before the constructor assigns calendar, which works because
     * calendar is only read when a date is set.
     */
    public DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // Keeps the calendar in step with the pick, so the next picker opens on this date and
            // the label formats it.
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateDepartLabel();
        }
    };

    @Override
    public void onBackPressed() {
        // Steps the flipper back one page and shows the search button again; only on the first
        // page does back leave the activity.
        if (viewFlipper.getDisplayedChild() > 0) {
            viewFlipper.setDisplayedChild(viewFlipper.getDisplayedChild()-1);
            searchButton.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Writes two forms of the date: the yyyy-MM-dd label that goes into the request URL, and
     * departureDate as Date.toString. Locale.US keeps the label digits ASCII whatever the device
     * locale is.
     */
    private void updateDepartLabel(){
        try {
            String myFormat = "yyyy-MM-dd";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
            dateView.setText(sdf.format(calendar.getTime()));
            departureDate = calendar.getTime().toString();

        }catch (Exception e){

        }
    }

    /**
     * Each branch replaces both airport lists, while selections already made and their labels stay
     * as they were.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();
        // Check which radio button was clicked
        switch(view.getId()) {
            case R.id.rdInt:
                    loadInternationalAirports();
                    domesticRadio.setEnabled(true);
                break;
            case R.id.rdDosmestic:
                    loadDomesticAirports();
                break;
        }
    }

    /**
     * Both lists get the same eighteen entries in the same order. New instances mean an adapter
     * that is already built keeps showing the old list.
     */
    public void loadInternationalAirports(){

        originAirports = new ArrayList<>();
        originAirports.add("Kuala Lumpur - KUL");
        originAirports.add("Kota Kinabalu - BKI");
        originAirports.add("Kota Bharu - KBR");
        originAirports.add("Johor Bahru - JHB");
        originAirports.add("Kuching - KCH");
        originAirports.add("Langkawi - LGK");
        originAirports.add("Penang - PEN");
        originAirports.add("Singapore - SIN");
        originAirports.add("Bangkok - BKK");
        originAirports.add("Krabi - KBV");
        originAirports.add("Chiang Mai - CNX");
        originAirports.add("Bali Denpasar - DPS");
        originAirports.add("Jakarta - CGK");
        originAirports.add("Phuket - HKT");
        originAirports.add("Makassar - UPG");
        originAirports.add("Medan Kuala Namu - KNO");
        originAirports.add("Surabaya - SUB");
        originAirports.add("Dhaka - DAC");

        destinationAirports = new ArrayList<>();
        destinationAirports.add("Kuala Lumpur - KUL");
        destinationAirports.add("Kota Kinabalu - BKI");
        destinationAirports.add("Kota Bharu - KBR");
        destinationAirports.add("Johor Bahru - JHB");
        destinationAirports.add("Kuching - KCH");
        destinationAirports.add("Langkawi - LGK");
        destinationAirports.add("Penang - PEN");
        destinationAirports.add("Singapore - SIN");
        destinationAirports.add("Bangkok - BKK");
        destinationAirports.add("Krabi - KBV");
        destinationAirports.add("Chiang Mai - CNX");
        destinationAirports.add("Bali Denpasar - DPS");
        destinationAirports.add("Jakarta - CGK");
        destinationAirports.add("Phuket - HKT");
        destinationAirports.add("Makassar - UPG");
        destinationAirports.add("Medan Kuala Namu - KNO");
        destinationAirports.add("Surabaya - SUB");
        destinationAirports.add("Dhaka - DAC");

    }

    /**
     * Both lists get the same twenty-one entries in the same order, again as new instances.
     */
    public void loadDomesticAirports(){
        originAirports = new ArrayList<>();
        originAirports.add("Kuala Lumpur - KUL");
        originAirports.add("Subang Airport - SZB");
        originAirports.add("Kota Kinabalu - BKI");
        originAirports.add("Penang George Town - PEN");
        originAirports.add("Kuching - KCH");
        originAirports.add("Johor Bahru - JHB");
        originAirports.add("Langkawi - LGK");
        originAirports.add("Kota Bharu - KBR");
        originAirports.add("Kuantan - KUA");
        originAirports.add("Miri - MYY");
        originAirports.add("Sibu - SBW");
        originAirports.add("Tawau - TWU");
        originAirports.add("Kuala Terengganu - TGG");
        originAirports.add("Bintulu - BTU");
        originAirports.add("Sandakan - SDK");
        originAirports.add("Alor Setar - AOR");
        originAirports.add("Ipoh - IPH");
        originAirports.add("Labuan - LBU");
        originAirports.add("Malacca - MKZ");
        originAirports.add("Kerteh - KTE");
        originAirports.add("Kota Kinabalu - BKI");

        destinationAirports = new ArrayList<>();
        destinationAirports.add("Kuala Lumpur - KUL");
        destinationAirports.add("Subang Airport - SZB");
        destinationAirports.add("Kota Kinabalu - BKI");
        destinationAirports.add("Penang George Town - PEN");
        destinationAirports.add("Kuching - KCH");
        destinationAirports.add("Johor Bahru - JHB");
        destinationAirports.add("Langkawi - LGK");
        destinationAirports.add("Kota Bharu - KBR");
        destinationAirports.add("Kuantan - KUA");
        destinationAirports.add("Miri - MYY");
        destinationAirports.add("Sibu - SBW");
        destinationAirports.add("Tawau - TWU");
        destinationAirports.add("Kuala Terengganu - TGG");
        destinationAirports.add("Bintulu - BTU");
        destinationAirports.add("Sandakan - SDK");
        destinationAirports.add("Alor Setar - AOR");
        destinationAirports.add("Ipoh - IPH");
        destinationAirports.add("Labuan - LBU");
        destinationAirports.add("Malacca - MKZ");
        destinationAirports.add("Kerteh - KTE");
        destinationAirports.add("Kota Kinabalu - BKI");

    }

    /**
     * Handles taps on flight results; flightResults must already hold the list the result adapter
     * shows, since the position indexes it directly.
     */
    public class FlightResultClickListener implements OnItemClickListener {
        public FlightResultClickListener() {

        }

        @Override
        public void onItemClick(View view, int position) {
            try{
                // Stored in a field so the confirm and dismiss listeners, which receive the
                // activity, can reach the chosen flight.
                selectedFlight = flightResults.get(position);

                selectedFlight.getCarrierMarketing();
                selectedFlight.getOperatingFlightNumber();

                // Exceptions from showFlightBooking, such as a time string shorter than four
                // characters, are swallowed here, so no sheet appears.
                showFlightBooking(selectedFlight);

            }catch (Exception e){

            }

        }
    }

    /**
     * Builds a new booking sheet in the shared bottomSheet field, fills it from the flight, and
     * wires cancel and confirm before showing it.
     */
    public void showFlightBooking(FlightObj flightObj){

        View contentView = getLayoutInflater().inflate(R.layout.view_layout_flight_booking, null);

        bottomSheet = new BottomSheetDialog(context);
        bottomSheet.setContentView(contentView);

        // set content view to buy element from xml layout file
        airlineLogo = contentView.findViewById(R.id.imgFlight);
        flightNumberView = contentView.findViewById(R.id.tvFlightNumber);
        departTimeView = contentView.findViewById(R.id.tvDepartTime);
        departLocView = contentView.findViewById(R.id.tvDepartLoc);
        arrivalTimeView = contentView.findViewById(R.id.tvArrivalTime);
        arrivalLocView = contentView.findViewById(R.id.tvArrivalLoc);
        totalFareView = contentView.findViewById(R.id.tvTotalFare);

        // Colons are removed before the first four characters are taken, so "08:35" and "08:35:00"
        // both display as "0835". A value shorter than four characters after removal makes
        // substring throw.
        String departTime = flightObj.getDepartTime();
        departTime = departTime.replace(":", "");

        String arrivalTime = flightObj.getArrivalTime();
        arrivalTime = arrivalTime.replace(":", "");

        airlineLogo.setImageResource(CarrierLogoUtil.getLogoResource(context,
                flightObj.getCarrierMarketing()));

        // Marketing carrier and operating flight number are joined with no separator, for example
        // "AK" and "6120" give "AK6120".
        flightNumberView.setText(flightObj.getCarrierMarketing()
                +flightObj.getOperatingFlightNumber());

        departTimeView.setText(departTime.substring(0, 4));
        arrivalLocView.setText(flightObj.getArrivalLoc());
        arrivalTimeView.setText(arrivalTime.substring(0, 4));
        departLocView.setText(flightObj.getDepartLoc());

        // The fare after fees is shown as a number prefixed with the RM currency label, with no
        // rounding or formatting applied here.
        totalFareView.setText("RM " + String.valueOf(flightObj.getFareAfterFee()));

        // cancel button click of custom layout
        Button cancelButton = contentView.findViewById(R.id.btnCancel);

        // dismiss bottom sheet
            cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Dismisses the booking sheet, because this is the last sheet assigned to the
                    // field before the cancel button can be tapped.
                    bottomSheet.dismiss();
                } catch (Exception e) {}
            }
        });

        Button confirmButton = contentView.findViewById(R.id.btnConfirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Kept in a field so it stays reachable through the activity reference that the
                // confirm and dismiss listeners get.
                confirmDialog = new MaterialAlertDialogBuilder(context)
                        .setTitle(getString(R.string.app_name))
                        .setMessage("Confirm Purchase")
                        .setPositiveButton("CONFIRM PURCHASE", new FlightTicketConfirmListener(FlightTicketUI.this))
                        .setNegativeButton("CANCEL", new FlightTicketDismissListener(FlightTicketUI.this))
                        .show();
            }
        });

        // Shown only after every view and listener is in place.
        bottomSheet.show();
    }

}
