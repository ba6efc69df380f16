/*
 * Shows a booking form for one flight passed in the starting intent, checks the passenger's
 * entries and posts them as a booking. initData copies the flight's details into the shared
 * bookingInfo and shows a summary, and initViews finds the form fields and wires the submit
 * button. A valid submit adds the passenger's entries to bookingInfo and runs SubmitBookingTask.
 * That task posts the entries as JSON off the main thread, then hides the progress bar and reports
 * the result on it. The radio buttons set the salutation that submit appends to the given name.
 */
package com.rt.srs.mobile.activity.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.rt.srs.mobile.object.FlightBookingInfo;
import com.rt.srs.mobile.object.FlightObj;

import app.srs.ui.AppConfig;
import app.ui.listeners.BaseSrsActivity;
import app.ui.listeners.FinishOnClickListener;
import app.util.HttpUtil;
import app.util.StringUtils;

import org.json.JSONObject;

public class FlightBookingUI extends BaseSrsActivity {

    public TextInputEditText passportInput;
    public TextInputEditText givenNameInput;
    public TextInputEditText emailInput;
    public TextInputEditText phoneInput;
    public TextInputEditText dobInput;
    public TextInputEditText nationalityInput;
    public TextInputEditText countryOfIssueInput;
    public TextInputEditText surnameInput;
    /**
     * Starts as an empty object; initData replaces it with the intent's "selectedFlight" extra.
     */
    public FlightObj flight = new FlightObj();
    public TextView flightSummaryView;
    /**
     * Defaults to "MR" until a checked radio button changes it.
     */
    public String salutation = "MR";
    public FloatingActionButton submitButton;
    /**
     * Filled in two stages: the flight's fields in initData, the passenger's fields and order data
     * at submit. SubmitBookingTask then serialises it as a whole.
     */
    public FlightBookingInfo bookingInfo = new FlightBookingInfo();

    /**
     * Raw AsyncTask: the single argument is bookingInfo and the result is the server's response
     * text.
     */
    public class SubmitBookingTask extends AsyncTask {

        public SubmitBookingTask() {
        }

        @Override 
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override 
        public Object doInBackground(Object[] flightBookingInfo) {

            // Serialises only the first argument with Gson and returns the response of the POST
            // unparsed.
            String response = HttpUtil.post(AppConfig.local("https://booking-api.example/api/passenger/add"), new Gson().toJson(flightBookingInfo[0]));
            return response;
        }

        @Override 
        public void onPostExecute(Object object) {
            // progressBar and context are not declared here and come from BaseSrsActivity.
            super.onPostExecute((String) object);
            progressBar.setVisibility(View.GONE);
            // The empty default sends a null or unparsable response, or one without respCode, to
            // the retry branch.
            String responseCode = "";
            try {
                JSONObject jsonObject = new JSONObject((String) object);
                responseCode = jsonObject.getString("respCode");


            } catch (Exception e) {
            }

            // JSONObject.getString coerces a number to text, so respCode given as 200 or as "200"
            // both count as success. Any other value counts as failure.
            if (responseCode.equalsIgnoreCase("200")) {
                Toast.makeText(context, "Ticket booking completed.", Toast.LENGTH_SHORT).show();
                // Six fields are cleared, while the passport and date-of-birth fields keep their
                // text.
                emailInput.setText("");
                givenNameInput.setText("");
                phoneInput.setText("");
                surnameInput.setText("");
                countryOfIssueInput.setText("");
                nationalityInput.setText("");
                MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(context);
                String title = getString(my.srs.topup.R.string.app_name);
                dialog.setTitle(title);
                String message = "Ticket booking completed.";
                dialog.setMessage(message);
                // The OK button is handled by a FinishOnClickListener built for this activity with
                // the flag true.
                FinishOnClickListener listener = new FinishOnClickListener(FlightBookingUI.this, true);
                String okBtn = "OK";
                dialog.setPositiveButton(okBtn, listener).create().show();
            } else {
                // Nothing was booked, so the passenger's details stay for another try.
                Toast.makeText(context, "Please try again later!!!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override 
    public void initData() {
        // Any exception here is swallowed, so a bad or missing extra leaves the summary and the
        // flight fields of bookingInfo unset.
        try {
            Intent intent = getIntent();
            // getSerializableExtra returns null when the extra is absent, and the next line then
            // throws into the catch.
            this.flight = (FlightObj) intent.getSerializableExtra("selectedFlight");

            // For departLoc "A", arrivalLoc "B", date D and time T this reads "A to B", a blank
            // line, then "Date :D T".
            String summary = this.flight.getDepartLoc() + " to " + this.flight.getArrivalLoc() + " \n\nDate :" + this.flight.getBookingDate() + " " + this.flight.getDepartTime();
            // flightSummaryView is assigned in initViews, so initViews must have run before this
            // or the call throws and is swallowed.
            this.flightSummaryView.setText(summary);
            this.bookingInfo.setArrivalTime(this.flight.getArrivalTime());
            this.bookingInfo.setArrivalLoc(this.flight.getArrivalLoc());
            this.bookingInfo.setBookingCode(this.flight.getBookingCode());
            this.bookingInfo.setBookingDate(this.flight.getBookingDate());
            this.bookingInfo.setCarrierMarketing(this.flight.getCarrierMarketing());
            this.bookingInfo.setOperatingFlightNumber(this.flight.getOperatingFlightNumber());
            this.bookingInfo.setDepartLoc(this.flight.getDepartLoc());
            this.bookingInfo.setDepartTime(this.flight.getDepartTime());
            this.bookingInfo.setSeatsAvailable(this.flight.getSeatsAvailable());
            this.bookingInfo.setFareAfterFee(this.flight.getFareAfterFee());

        } catch (Exception e) {
        }
    }

    @Override 
    public void initViews() {
        setTitle("Booking Info");
        Toolbar toolbar = (Toolbar) findViewById(my.srs.topup.R.id.tool_bar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only because setSupportActionBar ran just
        // before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.surnameInput = (TextInputEditText) findViewById(my.srs.topup.R.id.edSurname);
        this.givenNameInput = (TextInputEditText) findViewById(my.srs.topup.R.id.edGivenName);
        this.phoneInput = (TextInputEditText) findViewById(my.srs.topup.R.id.edPhone);
        this.emailInput = (TextInputEditText) findViewById(my.srs.topup.R.id.edEmail);
        this.passportInput = (TextInputEditText) findViewById(my.srs.topup.R.id.edPassoprt);
        this.nationalityInput = (TextInputEditText) findViewById(my.srs.topup.R.id.edNationality);
        this.countryOfIssueInput = (TextInputEditText) findViewById(my.srs.topup.R.id.edCountryOfIssue);
        this.dobInput = (TextInputEditText) findViewById(my.srs.topup.R.id.edDOB);
        this.progressBar = (ProgressBar) findViewById(my.srs.topup.R.id.progressBar);
        this.submitButton = (FloatingActionButton) findViewById(my.srs.topup.R.id.fabSubmit);
        this.submitButton.setOnClickListener(new View.OnClickListener() {

            // Only the first failing field gets an error and focus, so fields after it are not
            // checked on this tap.
            public void onClick(View view) {
                // Fields are checked in this fixed order. Email must read as an address; each other
                // check is a minimum length only: phone 10 characters, passport 5, the rest 2.
                EditText invalidInput = null;
                if (FlightBookingUI.this.surnameInput.getText().length() < 2) {
                    FlightBookingUI.this.surnameInput.setError("Please enter Surname");
                    invalidInput = FlightBookingUI.this.surnameInput;
                }
                else if (FlightBookingUI.this.givenNameInput.getText().length() < 2) {
                    FlightBookingUI.this.givenNameInput.setError("Please enter Name");
                    invalidInput = FlightBookingUI.this.givenNameInput;
                }
                else if (FlightBookingUI.this.phoneInput.getText().length() < 10) {
                    FlightBookingUI.this.phoneInput.setError("Please enter valid Mobile No.");
                    invalidInput = FlightBookingUI.this.phoneInput;
                }
                else if (FlightBookingUI.this.passportInput.getText().length() < 5) {
                    // A short entry shaped like an e-mail address ends here without an error or a submit
                    if (StringUtils.validateEmail(FlightBookingUI.this.passportInput.getText().toString())) {
                        return;
                    }
                    FlightBookingUI.this.passportInput.setError("Please enter valid Passport or NRIC");
                    invalidInput = FlightBookingUI.this.passportInput;
                }
                else if (FlightBookingUI.this.dobInput.getText().length() < 2) {
                    FlightBookingUI.this.dobInput.setError("Please enter DOB");
                    invalidInput = FlightBookingUI.this.dobInput;
                }
                else if (!StringUtils.validateEmail(FlightBookingUI.this.emailInput.getText().toString())) {
                    FlightBookingUI.this.emailInput.setError("Please enter valid email");
                    invalidInput = FlightBookingUI.this.emailInput;
                }
                else if (FlightBookingUI.this.nationalityInput.getText().length() < 2) {
                    FlightBookingUI.this.nationalityInput.setError("Please enter nationality");
                    invalidInput = FlightBookingUI.this.nationalityInput;
                }
                else if (FlightBookingUI.this.countryOfIssueInput.getText().length() < 2) {
                    FlightBookingUI.this.countryOfIssueInput.setError("Please enter country of issue");
                    invalidInput = FlightBookingUI.this.countryOfIssueInput;
                }
                else {


                    FlightBookingUI.this.bookingInfo.setEmail(FlightBookingUI.this.emailInput.getText().toString());
                    // The salutation is appended with no separator: given name "Ali" with "MR"
                    // becomes "AliMR".
                    FlightBookingUI.this.bookingInfo.setGivenName(FlightBookingUI.this.givenNameInput.getText().toString() + FlightBookingUI.this.salutation);
                    FlightBookingUI.this.bookingInfo.setPhone(FlightBookingUI.this.phoneInput.getText().toString());
                    FlightBookingUI.this.bookingInfo.setSurname(FlightBookingUI.this.surnameInput.getText().toString());
                    // The arrival location was already copied in initData and is set again from
                    // the same flight.
                    FlightBookingUI.this.bookingInfo.setArrivalLoc(FlightBookingUI.this.flight.getArrivalLoc());
                    // Order id and total fare are taken from the flight only here, not in
                    // initData.
                    FlightBookingUI.this.bookingInfo.setOrderId(FlightBookingUI.this.flight.getOrderId());
                    FlightBookingUI.this.bookingInfo.setTotalFare(FlightBookingUI.this.flight.getTotalFare());
                    FlightBookingUI.this.bookingInfo.setPassport(FlightBookingUI.this.passportInput.getText().toString());
                    FlightBookingUI.this.bookingInfo.setNationality(FlightBookingUI.this.nationalityInput.getText().toString());
                    FlightBookingUI.this.bookingInfo.setCountryOfIssue(FlightBookingUI.this.countryOfIssueInput.getText().toString());
                    FlightBookingUI.this.bookingInfo.setDOB(FlightBookingUI.this.dobInput.getText().toString());
                    // setDebug(false) is set on every submit.
                    FlightBookingUI.this.bookingInfo.setDebug(false);
                    // The bar is shown before the request and hidden in onPostExecute on success
                    // and on failure alike.
                    FlightBookingUI.this.progressBar.setVisibility(View.VISIBLE);
                    // Each tap on a valid form starts a new task with the same shared bookingInfo
                    // object.
                    new SubmitBookingTask().execute(FlightBookingUI.this.bookingInfo);
                    // Returns before requestFocus, because invalidInput is still null on this
                    // path.
                    return;
                }
                // Every failing branch set invalidInput, so this is only reached with a non-null
                // field.
                invalidInput.requestFocus();
            }
        });
        // The summary view is found last, after the button is wired, but before initData writes to
        // it.
        this.flightSummaryView = (TextView) findViewById(my.srs.topup.R.id.tvInfo);

    }

    @Override 
    public int getLayoutId() {
        return my.srs.topup.R.layout.activity_flight_booking_ui;
    }

    /**
     * Only a checked button changes the salutation. Unchecked events and ids other than the three
     * buttons leave it as it is.
     */
    public void onRadioButtonClicked(View view) {
        // The cast assumes the clicked view is a RadioButton.
        boolean checked = ((RadioButton) view).isChecked();
        switch (view.getId()) {
            case my.srs.topup.R.id.rdMR:
                if (checked) {
                    this.salutation = "MR";
                    return;
                }
                return;
            case my.srs.topup.R.id.rdMRS:
                if (checked) {
                    this.salutation = "MRS";
                    return;
                }
                return;
            case my.srs.topup.R.id.rdMS:
                if (checked) {
                    this.salutation = "MS";
                    return;
                }
                return;
            default: 
                return;
        }
    }
}
