/*
 * Runs a four-step car insurance quotation wizard in which one floating button moves a ViewFlipper
 * forward, with currentStep recording the page being shown. Each tap first runs validateInput,
 * which checks the current step's fields and copies them into the activity's String fields. Step 0
 * takes the car market value. Step 1 takes the registration number and NRIC, and NcdCheckTask
 * looks up the NCD; only a successful reply moves the wizard to step 2. Step 2 moves straight on
 * to the contact form, and step 3 packs every collected value into a CarQuota that QuotaSubmitTask
 * posts as JSON. Its result dialog then finishes the activity.
 */
package com.rt.srs.mobile.activity.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.rt.srs.mobile.object.CarQuota;

import app.ui.listeners.BaseSrsActivity;
import app.core.main.common.ui.activity.SnackbarActionListener;
import app.srs.ui.AppConfig;
import app.util.HttpUtil;
import app.util.DialogHelper;
import app.util.SessionPrefs;

import java.util.Objects;

import my.srs.topup.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views and helpers such as toolbar, viewFlipper, context, the loading views and showLoading come
 * from BaseSrsActivity; this class only assigns and calls them.
 */
public class CarInsuranceUI extends BaseSrsActivity {
    public Button checkValuationButton;
    public TextInputEditText vehicleRegInput, nricInput, nameInput, address1Input, address2Input, address3Input, emailInput, mobileInput, postcodeInput, carValueInput;
    public Chip option1Chip, option2Chip;
    public NestedScrollView scrollView;
    public FloatingActionButton submitFab;
    /**
     * Takes the values 0 to 3 and is only ever increased. Because each increase is paired with
     * exactly one showNext, it stays equal to the ViewFlipper's child index and also picks which
     * block of validateInput runs.
     */
    public int currentStep = 0;
    /**
     * Filled by validateInput as each field passes, and by NcdCheckTask for the NCD values and
     * cover period. They hold "" until then, and carMarketValue stays null until step 0 passes.
     */
    public String vehicleRegNo = "", nric = "", customerName = "", nextNcd = "", policyCoverPeriod = "", address1 = "", address2 = "", address3 = "", email = "";
    public String mobileNo = "", postcode = "", currentNcd = "", state = "", carMarketValue;
    public AutoCompleteTextView stateInput;
    public TextView nricText, vehicleNumberText, nextNcdText, policyPeriodText, currentNcdText;
    /**
     * Both hints are spliced into the step 1 error messages, e.g. "Please enter your Vehicle Reg.
     * Number".
     */
    public String vehicleRegHint = "Vehicle Reg. Number";
    public String nricHint = "NRIC/Business Reg. Number";
    /**
     * Built on the UI thread in step 3 just before QuotaSubmitTask runs, then read by that task's
     * background thread.
     */
    public CarQuota quota;
    @Override
    public int getLayoutId() {
        return R.layout.activity_car_insurance_ui;
    }

    @Override
    public void initViews() {
        toolbar = findViewById(R.id.toolbar);
        // setSupportActionBar must come before getSupportActionBar, which would otherwise return
        // no action bar to enable the up arrow on.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Get Quotation");
        // The chip Toast and the state adapter in initData both use context.
        context = this;
        submitFab = findViewById(R.id.mainFab);
        scrollView = findViewById(R.id.mNestedScrollView);
        viewFlipper = findViewById(R.id.pViewFlipper);
        nricText = findViewById(R.id.tvNRIC);
        vehicleNumberText = findViewById(R.id.tvVehichleNumber);
        nextNcdText = findViewById(R.id.tvnextNCD);
        policyPeriodText = findViewById(R.id.tvPolicyCoverPeriod);
        currentNcdText = findViewById(R.id.tvCurrentNCD);
        imageView = findViewById(R.id.loadingImage);
        messageView = findViewById(R.id.loadingText);
        loadingCard = findViewById(R.id.cvLoading);
        stateInput = findViewById(R.id.acState);

        submitFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hide the soft keyboard before moving on
                Activity activity = CarInsuranceUI.this;
                // hideSoftInputFromWindow needs a window token. When no view has focus, a
                // throwaway View is passed so the call still gets a View object.
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                View currentFocus = activity.getCurrentFocus();
                inputMethodManager.hideSoftInputFromWindow((currentFocus == null ? new View(activity) : currentFocus).getWindowToken(), 0);
                // A failed check leaves currentStep and the page unchanged and shows the error on
                // the first empty field.
                if (!validateInput()) {
                    return;
                }
                switch (currentStep) {
                    case 0:
                        currentStep = 1;
                        viewFlipper.showNext();
                        break;
                    case 1:
                        // The request path is built from the values validateInput just stored,
                        // e.g. "ABC123" and "900101" give "car/ncd/ABC123/900101". The step is not
                        // advanced here, because NcdCheckTask moves to step 2 only on status "0",
                        // so after a failed lookup the user can tap again.
                        validateInput();
                        NcdCheckTask ncdCheckTask = new NcdCheckTask("car/ncd/" + vehicleRegNo + "/" + nric, view);
                        ncdCheckTask.execute();
                        break;
                    case 2:
                        // The background is swapped for the assessment icon, which marks the next
                        // tap as the final submission.
                        currentStep = 3;
                        submitFab.setBackground(getResources().getDrawable(R.drawable.ic_assessment_white_48dp));
                        viewFlipper.showNext();
                        break;
                    case 3:
                        // The quota combines step 0's value, step 1's identifiers, the nextNcd
                        // returned by the lookup and the contact fields checked for step 3.
                        // agreeValue is parseInt of the step 0 text, so "25000" becomes 25000.
                        quota = new CarQuota();
                        quota.setEmail(email);
                        quota.setMobileNo(mobileNo);
                        quota.setNcd(nextNcd);
                        quota.setPostCode(postcode);
                        quota.setCarRegisterNo(vehicleRegNo);
                        quota.setName(customerName);
                        quota.setNric(nric);
                        quota.setAdD1(address1);
                        quota.setAdD2(address2);
                        quota.setAdD3(address3);
                        quota.setState(state);
                        quota.setAgreeValue(Integer.parseInt(carMarketValue));
                        // New quotations always start as "PENDING". The server key and dealer
                        // mobile come from SessionPrefs, not from the form.
                        quota.setStatus("PENDING");
                        quota.setServerKey(SessionPrefs.getServerKey());
                        quota.setDealerMobile(SessionPrefs.getDealerMobile());
                        QuotaSubmitTask quotaSubmitTask = new QuotaSubmitTask("", view);
                        quotaSubmitTask.execute();
                        break;
                }
            }
        });

        option1Chip = findViewById(R.id.option_1);
        option2Chip = findViewById(R.id.option_2);

        nameInput =findViewById(R.id.edName);
        emailInput = findViewById(R.id.edEmail);
        mobileInput = findViewById(R.id.edMobile);

        postcodeInput = findViewById(R.id.edPostcode);
        vehicleRegInput = findViewById(R.id.edVehicleRegNumber);
        nricInput = findViewById(R.id.edNRIC);
        address1Input = findViewById(R.id.edAdd1);

        address2Input = findViewById(R.id.edAdd2);
        address3Input = findViewById(R.id.edAdd3);

        // Only option 1 can stay selected: tapping option 2 shows a toast, unchecks it and
        // re-checks option 1.
        option2Chip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, "Coming Soon", Toast.LENGTH_SHORT).show();
                option2Chip.setChecked(false);
                option1Chip.setChecked(true);
            }
        });

        carValueInput = findViewById(R.id.edCarValuation);
        checkValuationButton = findViewById(R.id.btnCheckValuation);

        // Hidden from the start. Its listener opens an external web page through ACTION_VIEW, so a
        // browser or similar app must handle it.
        checkValuationButton.setVisibility(View.GONE);

        checkValuationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.mycarinfo.com.my/Valuation/SearchVehicle?version=free&clean=1"));
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        // Each of these listeners shows an example value as the hint only while the field has
        // focus and clears it on blur.
        postcodeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                postcodeInput.setHint(hasFocus ? "47301" : "");
            }
        });
        mobileInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                mobileInput.setHint(hasFocus ? "01xxxxxxx" : "");
            }
        });
        emailInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                emailInput.setHint(hasFocus ? "john@mail.example" : "");
            }
        });
        nricInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                nricInput.setHint(hasFocus ? "NRIC" : "");
            }
        });
        carValueInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                carValueInput.setHint(hasFocus ? "25000" : "");
            }
        });
        vehicleRegInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                vehicleRegInput.setHint(hasFocus ? "ABC123" : "");
            }
        });

        // The list only feeds the dropdown suggestions. AutoCompleteTextView still accepts free
        // text, and validateInput only requires at least two characters.
        String[] options={"Johor","Kedah","Kelantan","Malacca","Negeri Sembilan","Pahang","Penang","Perlis","Sabah",
        "Sarawak","Selangor","Terengganu","Kuala Lumpur","Labuan","Putrajaya","Perak"};
        ArrayAdapter<String> adapter=new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item, options);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stateInput.setAdapter(adapter);
    }

    /**
     * Checks only the current step's fields, in screen order, and stops at the first empty one
     * with an error. Each value is stored as soon as it passes, so earlier fields may be updated
     * even when a later one fails. Step 2 has no checks and always returns true.
     */
    public boolean validateInput() {
        if (currentStep == 0) {
                if(TextUtils.isEmpty(carValueInput.getText())){
                    carValueInput.setError("Please enter your car market value");
                    return false;
                }
                carMarketValue  = carValueInput.getText().toString();
        } else if (currentStep == 1) {
            if(TextUtils.isEmpty(vehicleRegInput.getText())){
                vehicleRegInput.setError("Please enter your " + vehicleRegHint);
                return false;
            }

            vehicleRegNo = vehicleRegInput.getText().toString();

            if(TextUtils.isEmpty(nricInput.getText())){
                nricInput.setError("Please enter your " + nricHint);
                return false;
            }

            nric = nricInput.getText().toString();

        }
        else if(currentStep == 3){

            if(TextUtils.isEmpty(nameInput.getText())){
                // Scrolls to the offending field's bottom edge before setting the error, so the
                // message is on screen in the long step 3 form.
                scrollView.scrollTo(0, nameInput.getBottom());
                nameInput.setError("Please enter your Name");
                return false;
            }

            customerName = nameInput.getText().toString();

            if(TextUtils.isEmpty(emailInput.getText())){
                scrollView.scrollTo(0, emailInput.getBottom());
                emailInput.setError("Please enter your Email");
                return false;
            }

            email = emailInput.getText().toString();

            if(TextUtils.isEmpty(mobileInput.getText())){
                scrollView.scrollTo(0, mobileInput.getBottom());
                mobileInput.setError("Please enter your Mobile No.");
                return false;
            }

            mobileNo = mobileInput.getText().toString();

            // Focus is requested here instead of scrolling; a length under 2 rejects both an empty
            // and a one-character state.
            if(stateInput.getText().length() < 2){
                stateInput.requestFocus();
                stateInput.setError("Please select State");
                return false;
            }

            state = stateInput.getText().toString();


            if(TextUtils.isEmpty(postcodeInput.getText())){
                scrollView.scrollTo(0, postcodeInput.getBottom());
                postcodeInput.setError("Please enter your Postcode");
                return false;
            }

            Editable postcodeText = postcodeInput.getText();
            // TextUtils.isEmpty already returned false for this text, so it is non-null here and
            // requireNonNull passes.
            Objects.requireNonNull(postcodeText);
            postcode = postcodeText.toString();

            if(TextUtils.isEmpty(address1Input.getText())){
                scrollView.scrollTo(0, address1Input.getBottom());
                address1Input.setError("Please enter your Address");
                return false;
            }

            address1 = address1Input.getText().toString();

            if(TextUtils.isEmpty(address2Input.getText())){
                scrollView.scrollTo(0, address2Input.getBottom());
                address2Input.setError("Please enter your Address");
                return false;
            }

            address2 = address2Input.getText().toString();

            if(TextUtils.isEmpty(address3Input.getText())){
                scrollView.scrollTo(0, address3Input.getBottom());
                address3Input.setError("Please enter your Address");
                return false;
            }

            address3 = address3Input.getText().toString();

        }
        return true;
    }

    /**
     * Copies the lookup results and the identifiers entered in step 1 into the summary page.
     * NcdCheckTask calls it before flipping to that page.
     */
    public void showCheckedDetails() {

        currentNcdText.setText(currentNcd);
        nextNcdText.setText(nextNcd);
        nricText.setText(nric);
        policyPeriodText.setText(policyCoverPeriod);
        vehicleNumberText.setText(vehicleRegNo);

    }

    /**
     * Raw AsyncTask: onPreExecute shows the loader, doInBackground posts with an empty body to the
     * NCD path given in the constructor, and onPostExecute parses the reply on the UI thread.
     */
    public class NcdCheckTask extends AsyncTask {
        public String requestUrl = "";
        public View anchorView;

        public NcdCheckTask(String url, View anchor) {
            requestUrl = url;
            anchorView = anchor;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            String message = "NCD Checking...";
            showLoading(true, message);
        }

        @Override
        public Object doInBackground(Object[] objects) {
            String result = "";
            // The full address is the fixed backend base plus requestUrl, passed through
            // AppConfig.local.
            String urls = AppConfig.local("https://203.0.113.10:8238/backend/api/" + requestUrl);
            String param = "";
            result = HttpUtil.post(urls, param);
            return result;
        }

        @Override
        public void onPostExecute(Object o) {
            String res = (String) o;
            super.onPostExecute(res);
            try {

                JSONObject jsonObject = new JSONObject(res);
                // optString returns "" when status_code is absent, so such a reply matches none of
                // the branches below.
                responseStatus = jsonObject.optString("status_code");

                // On "-10" the server's status_msg appears in a Snackbar anchored to the tapped
                // button, and the wizard stays on step 1.
                if (responseStatus.equalsIgnoreCase("-10")) {
                    final Snackbar snackbar = Snackbar.make(anchorView, jsonObject.optString("status_msg"), Snackbar.LENGTH_LONG);
                    snackbar.setActionTextColor(getResources().getColor(R.color.primary));
                    snackbar.setAction("OK", new SnackbarActionListener(this, snackbar));
                    snackbar.show();
                } else if (responseStatus.equalsIgnoreCase("0")) {
                    // On "0" the three returned values are stored before showCheckedDetails reads
                    // them, and only then does the page move to step 2.
                    nextNcd = jsonObject.optString("nextNCD");
                    policyCoverPeriod = jsonObject.optString("policyCoverPeriod");
                    currentNcd = jsonObject.optString("currentNCD");
                    showCheckedDetails();
                    currentStep = 2;
                    viewFlipper.showNext();

                } else if (responseStatus.equalsIgnoreCase("-11")) {

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Placed after the try/catch so the loader is hidden whatever the status code, and
            // also when the reply is not valid JSON.
            showLoading(false, "");

        }

    }

    /**
     * Posts the quota built in step 3 to the fixed quotation endpoint; the loader message comes
     * from the pleasewait string.
     */
    public class QuotaSubmitTask extends AsyncTask {

        public QuotaSubmitTask(String url, View anchor) {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            String message = getString(R.string.pleasewait);
            showLoading(true, message);
        }



        @Override
        public Object doInBackground(Object[] objects) {
            String result = "";
            String urls = AppConfig.local("https://203.0.113.10:8238/backend/api/" + "Insurance/quota");
            com.google.gson.Gson gson = new com.google.gson.Gson();
            // Gson turns the quota's fields into the JSON body at send time, so it reflects
            // whatever step 3 set.
            String param = gson.toJson(quota);
            result = HttpUtil.post(urls, param);
            return result;
        }

        @Override
        public void onPostExecute(Object o) {
            String res = (String) o;
            super.onPostExecute(res);
            // The loader is hidden before parsing, so a JSONException cannot leave it on screen.
            showLoading(false, "");
            try {
                JSONObject jsonObject = new JSONObject(res);
                // getString throws when status_code is missing. The catch below then only logs, no
                // dialog appears and the activity stays open.
                String statusCode = jsonObject.getString("status_code");

                // "200" shows a fixed thank-you message and any other code shows the server's
                // status_msg. Both dialogs cannot be cancelled, so the user must press a button,
                // which finishes the activity.
                if (statusCode.equalsIgnoreCase("200")) {
                    DialogHelper successDialog = new DialogHelper(context, new DialogFinishListener());
                    successDialog.builder.setCancelable(false);
                    successDialog.showDialog(getString(R.string.app_name), "Thank You! Your quotation will be ready shortly", "", "OK");
                } else {
                    DialogHelper dialogHelper = new DialogHelper(context, new DialogFinishListener());
                    dialogHelper.builder.setCancelable(false);
                    dialogHelper.showDialog(getString(R.string.app_name), jsonObject.optString("status_msg"), "", "OK");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * All three dialog buttons call finish, so any answer closes the wizard.
     */
    public class DialogFinishListener implements DialogHelper.DialogListener{
        @Override
        public void onPositive() {
            finish();
        }

        @Override
        public void onAlternative() {
            finish();
        }

        @Override
        public void onNegative() {
            finish();
        }
    }

}
