/*
 * Runs a three-step car insurance flow from one submit button, with the int field step choosing
 * what each tap does. At step 0 the plate, postcode and ID number are checked and a background
 * lookup starts; price results come back through PriceCallback and QuoteResultRunnable and are
 * appended to the quotations list that the recycler shows. Tapping a quote moves to step 1, where
 * the effective date is checked before the details page is shown and step becomes 2. At step 2
 * driver details are collected, the quotation is posted, road tax is fetched if it was ticked, and
 * a payment request is sent. Its outcome is reported back with a fire-and-forget update, and the
 * dialog that follows closes the screen.
 */
package com.rt.srs.mobile.activity.ui;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.rt.srs.mobile.SRSApp;
import com.rt.srs.mobile.object.CarInfoQuotationReqData;
import com.rt.srs.mobile.object.CarInfoQuotationRequest;
import com.rt.srs.mobile.object.CarInfoQuotationResp;
import com.rt.srs.mobile.object.CarInfoReqDriversDetails;
import com.rt.srs.mobile.object.CarInfoReqObj;
import com.rt.srs.mobile.object.CarInfoResp;
import com.rt.srs.mobile.object.CarInfoRoadTaxObj;
import com.rt.srs.mobile.object.CarInfoRoadTaxResult;
import com.rt.srs.mobile.object.RequestInputResponse;

import app.srs.ui.AppConfig;
import app.ui.adapter.CarInsuranceQuoteAdapter;
import app.location.Result;
import app.listener.OnItemClickListener;
import app.listener.ResultCallback;
import app.network.ApiClient;
import app.network.CarInfoTask;
import app.network.CarQuotationTask;
import app.network.PaymentRepository;
import app.network.RoadTaxTask;
import app.ui.listeners.BaseSrsActivity;
import app.srs.topup.core.ui.base.CarInfoCallback;
import app.util.DialogHelper;
import app.util.HttpUtil;
import app.util.SessionPrefs;
import app.util.StringUtils;

import my.srs.topup.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CarInsuranceV2UI extends BaseSrsActivity {
    // Networking & data
    public List<CarInfoQuotationResp> quotations = new ArrayList<>();
    /**
     * Starts as an empty placeholder; a real quote is stored here only when a row is tapped, and
     * step 2 reads its insurer code from it.
     */
    public CarInfoQuotationResp selectedQuotation = new CarInfoQuotationResp();
    /**
     * Replaced by each new price request, so it only ever refers to the most recent call.
     */
    public ApiClient<CarInfoResp, CarInfoQuotationResp> apiClient;


    // UI components
    public ConstraintLayout carInfoLayout;
    public NestedScrollView scrollView;
    public LinearLayout viewMoreLayout;
    public Button viewMoreButton;
    public TextView effectiveDateView, ncdDiscountView, roadTaxView;
    public RecyclerView quotesRecycler;
    public CarInsuranceQuoteAdapter quotesAdapter;
    public ExtendedFloatingActionButton submitButton;
    public CheckBox roadTaxCheckBox;

    // Inputs
    public TextInputEditText carPlateInput, postcodeInput, nricInput;
    public TextInputEditText makeInput, makeCodeInput, variantInput, modelInput, regNoInput, chassisInput;
    public TextInputEditText makeYearInput, variantCodeInput, modelCodeInput, engineCodeInput, seatCapacityInput;
    public TextInputEditText transmissionInput, nameInput, emailInput, mobileInput;
    public TextInputEditText address1Input, address2Input, address3Input;
    public AutoCompleteTextView stateInput;

    // Loading indicators
    public ImageView loadingImage;
    public TextView waitText;

    // Flow control
    public int step = 0;
    /**
     * Despite the name, true means the extra car details are hidden and the next tap will show
     * them; the toggle and step 1 both flip it.
     */
    public boolean viewMoreExpanded = true;
    /**
     * Read from the launching intent's "pId" extra and passed on as the payMethod argument of the
     * payment request.
     */
    public String processId = "";

    // Quotation and request data
    public CarInfoReqObj reqObj = new CarInfoReqObj();
    /**
     * Filled field by field by validateInputs at step 2 and sent inside quotationReqData; its
     * mobile number also serves as order number and phone number for payment.
     */
    public CarInfoReqDriversDetails driversDetails = new CarInfoReqDriversDetails();
    public CarInfoQuotationRequest quotationRequest = new CarInfoQuotationRequest();
    public CarInfoQuotationReqData quotationReqData = new CarInfoQuotationReqData();
    /**
     * Overwritten both by each successful price result and by the submit response, so after
     * submission it holds the submitted quotation used for remarks and status updates.
     */
    public CarInfoQuotationResp quotationResp;

    // Road tax
    public CarInfoRoadTaxResult roadTaxResult = new CarInfoRoadTaxResult();
    public CarInfoRoadTaxObj roadTaxObj = new CarInfoRoadTaxObj();
    /**
     * Stays 0 until a road tax request succeeds, or becomes 999 if that request's result cannot be
     * read; totals add it only while the checkbox is ticked.
     */
    public double roadTaxAmount = 0;

    // Pricing
    public double baseAmount = 0.0;
    /**
     * Either baseAmount or baseAmount plus roadTaxAmount, recomputed on quote selection and in
     * CheckRoadTax; it is the amount charged when road tax is not requested.
     */
    public double totalAmount = 0.0;
    /**
     * Prints at most two decimals and drops trailing zeros, so 940.50 shows as "940.5" and 90.0 as
     * "90".
     */
    public DecimalFormat priceFormat = new DecimalFormat("#.##");

    // Driver/user details
    public String fullName = "";
    public String address1 = "";
    public String address2 = "";
    public String address3 = "";
    public String email = "";
    public String mobileNo = "";
    public String postCode = "";
    public String stateName = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_insurance_v2_ui;
    }

    @Override
    public void initData() {
        // Fixed list of state names offered in the step 2 state picker; validation only requires
        // at least two characters, not a value from this list.
        String[] stateList = {"Johor", "Kedah", "Kelantan", "Malacca", "Negeri Sembilan", "Pahang", "Penang", "Perlis", "Sabah", "Sarawak", "Selangor", "Terengganu", "Kuala Lumpur", "Labuan", "Putrajaya", "Perak"};
        ArrayAdapter<String> stateAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, stateList);
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Needs stateInput to be bound already, which happens in initViews.
        stateInput.setAdapter(stateAdapter);
    }

    @Override
    public void initViews() {
        // context, requestQueue and the loading views are fields shared with the base activity's
        // showLoading and sendInsuranceUpdate.
        context = CarInsuranceV2UI.this;
        requestQueue = Volley.newRequestQueue(context);
        imageView = findViewById(R.id.loadingImage);
        messageView = findViewById(R.id.loadingText);
        loadingCard = findViewById(R.id.cvLoading);

        /**toolbar*/
        setTitle("Car Info");
        androidx.appcompat.widget.Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        // The launching intent must carry extras; with none, getExtras returns null and the next
        // line fails.
        intentExtras = getIntent().getExtras();
        processId = intentExtras.getString("pId");

        waitText = findViewById(R.id.tvplswait);
        loadingImage = findViewById(R.id.imgLoad);
        // The wait animation starts at once because a price lookup is expected straight after step
        // 0; QuoteResultRunnable hides it later.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.progress_anim);
        animation.setDuration(1000);
        loadingImage.startAnimation(animation);
        viewFlipper = findViewById(R.id.mViewFlipper);
        viewMoreLayout = findViewById(R.id.llViewmore);
        // Details start hidden, matching viewMoreExpanded starting true.
        viewMoreLayout.setVisibility(View.GONE);
        viewMoreButton = findViewById(R.id.btnViewMore);
        roadTaxCheckBox = findViewById(R.id.checkAddRoadtax);
        carInfoLayout = findViewById(R.id.carinfoview);
        roadTaxView = findViewById(R.id.tvroadtax);


        viewMoreButton.setOnClickListener(v -> {
            // The icon is chosen before the flag flips, so a tap that reveals the details shows
            // the up arrow.
            int icon = viewMoreExpanded ? R.drawable.baseline_keyboard_arrow_up_green_24dp : R.drawable.baseline_keyboard_arrow_down_green_24dp;

            if(viewMoreExpanded){
                viewMoreButton.setText(getString(R.string.viewless));
                viewMoreLayout.setVisibility(View.VISIBLE);
            }else {
                viewMoreButton.setText(getString(R.string.viewmore));
                viewMoreLayout.setVisibility(View.GONE);
            }

            viewMoreButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
            viewMoreButton.setCompoundDrawablePadding(8);
            // Flipping last keeps the flag meaning "hidden, next tap shows".
            viewMoreExpanded = !viewMoreExpanded;
        });

        // Scroll view
        scrollView = findViewById(R.id.mNestedScrollView);

        quotesRecycler = findViewById(R.id.rcvInsuranceQuo);
        // Row changes do not resize the recycler itself, so layout work is limited to its
        // children.
        quotesRecycler.setHasFixedSize(true);
        LinearLayoutManager quoLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

        quotesRecycler.setLayoutManager(quoLayoutManager);

        // The adapter shares the quotations list by reference; QuoteResultRunnable still builds a
        // fresh adapter after each addition.
        quotesAdapter = new CarInsuranceQuoteAdapter(quotations, context, new QuoteSelectListener());
        quotesRecycler.setAdapter(quotesAdapter);

        /************************
         * input data views
         *************************/
        nameInput = findViewById(R.id.edName);
        emailInput = findViewById(R.id.edEmail);
        mobileInput = findViewById(R.id.edMobile);
        carPlateInput = findViewById(R.id.edVehicleRegNumber);
        nricInput = findViewById(R.id.edNRIC);
        address1Input = findViewById(R.id.edAdd1);
        address2Input = findViewById(R.id.edAdd2);
        address3Input = findViewById(R.id.edAdd3);
        stateInput = findViewById(R.id.acState);

        effectiveDateView = findViewById(R.id.edEffectiveDate);
        ncdDiscountView = findViewById(R.id.edNCDDiscount);

        makeInput = findViewById(R.id.edMake);
        makeCodeInput = findViewById(R.id.edMakeCode);
        variantInput = findViewById(R.id.edVariant);
        modelInput = findViewById(R.id.edModel);
        regNoInput = findViewById(R.id.edVehicleRegNo);
        chassisInput = findViewById(R.id.edChassisNo);
        makeYearInput = findViewById(R.id.edMakeYear);
        variantCodeInput = findViewById(R.id.edVariantCode);
        modelCodeInput = findViewById(R.id.edModelCode);
        engineCodeInput = findViewById(R.id.edEngineCode);
        seatCapacityInput = findViewById(R.id.edSeatCapacity);
        transmissionInput = findViewById(R.id.edTransmission);

        // carPlateInput and nricInput are looked up a second time here; the last lookup wins, so
        // validation reads the plate from edCarPlate rather than edVehicleRegNumber.
        carPlateInput = findViewById(R.id.edCarPlate);
        postcodeInput = findViewById(R.id.edPostcode);
        nricInput = findViewById(R.id.edNRIC);


        /**submit*/
        submitButton = findViewById(R.id.fabSubmit);

        submitButton.setOnClickListener(v -> {
            // step is 0 for vehicle lookup, 1 after a quote is tapped, and 2 on the driver details
            // page; other values make the button do nothing.
            switch(step){
                case 0: {
                    // validateInputs at step 0 also copies plate, postcode and ID into reqObj,
                    // which the URL below needs, so it must run first.
                    if(!validateInputs()) {
                        return;
                    }else {

                        // The button stays disabled until a quote is tapped, which blocks a second
                        // lookup while the first is running.
                        submitButton.setEnabled(false);
                        showLoading(true, getString(R.string.processing));
                        // Path segments in order: postcode, ID number, fixed "00", plate, insurer
                        // code "08", product code "01", and a trailing "00".
                        String url = "https://203.0.113.10:8238/srsapi/api/" + "insurance/price/" + reqObj.getReqPostCode() + "/" + reqObj.getReqIdentificationNo() + "/00/" + reqObj.getReqVehicleRegNo() + "/" + "08" + "/" + "01" + "/00";
                        apiClient = new ApiClient<>(SRSApp.executor, SRSApp.mainHandler, url);
                        CarInfoCallback carInfoCallback = new CarInfoCallback(this);
                        // The task runs on the shared executor and reports to CarInfoCallback,
                        // which is given this activity.
                        apiClient.executor.execute(new CarInfoTask(apiClient, "01", carInfoCallback));
                    }
                } break;
                case 1: {

                    String effectiveDate = effectiveDateView.getText().toString();
                    Date date = new Date();
                    // Today's date as Date.toString text, compared against the effective date text
                    // by StringUtils.getDateDifferance.
                    String today = date.toString();

                    long diffDays = StringUtils.getDateDifferance(effectiveDate, today);

                    // More than 60 days away blocks the move to step 2; for example a difference
                    // of 75 reports the excess as 15 days, and step stays 1.
                    if(diffDays>60){
                        Snackbar snackbar = Snackbar.make(v, getString(R.string.renewpolicyerror)+" "+(diffDays-60)+" "+getString(R.string.days),Snackbar.LENGTH_INDEFINITE);
                        snackbar.setActionTextColor(getResources().getColor(R.color.primary));
                        snackbar.setAction("OK", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                snackbar.dismiss();
                            }
                        });
                        snackbar.show();
                    }else {

                        // Collapses the details if they are open and resets the flag and arrow,
                        // matching the toggle's hidden state before the page changes.
                        if (!viewMoreExpanded) {
                            viewMoreButton.setText(getString(R.string.viewmore));
                            viewMoreLayout.setVisibility(View.GONE);
                            viewMoreExpanded = !viewMoreExpanded;
                            viewMoreButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.baseline_keyboard_arrow_down_green_24dp, 0);
                            viewMoreButton.setCompoundDrawablePadding(8);
                        }

                        // Child index 2 of the view flipper is the driver details page; step
                        // becomes 2 so the next tap submits.
                        viewFlipper.setDisplayedChild(2);
                        step++;

                        // Returns to the top so the new page starts from its first field.
                        scrollView.fullScroll(View.FOCUS_UP);

                    }

                } break;

                case 2: {
                    // At step 2 validation also fills driversDetails, so the request below picks
                    // up the entered details.
                    if (validateInputs()){

                        // The insurer code was stored on the quote's data by QuoteResultRunnable
                        // when that quote arrived.
                        quotationRequest.setReqInsurerCode(selectedQuotation.getRespData().getReqInsurerCode());

                        quotationRequest.setReqFunctionCode("00");
                        quotationRequest.setReqProductCode("00");
                        quotationReqData.setReqDriversDetails(driversDetails);
                        quotationReqData.setReqIdentificationNo(reqObj.getReqIdentificationNo());
                        quotationReqData.setReqPostCode(reqObj.getReqPostCode());
                        quotationReqData.setReqVehicleRegNo(reqObj.getReqVehicleRegNo());
                        quotationReqData.setReqIdentificationType("00");

                        quotationRequest.setReqData(quotationReqData);

                        // Posting runs on an AsyncTask; the rest of the flow continues in its
                        // onPostExecute.
                        new SubmitQuotationTask().execute();
                    }


                } break;


            } //end switch step
        });

    }

    // ========== REQUEST PRICE ==========
    public void requestPrice(String insurerCode, String productCode) {
        // Same path layout as the step 0 lookup, with the insurer and product codes supplied by
        // the caller.
        String url = "https://203.0.113.10:8238/srsapi/api/" + "insurance/price/" + reqObj.getReqPostCode() + "/" + reqObj.getReqIdentificationNo() + "/00/" + reqObj.getReqVehicleRegNo() + "/" + insurerCode + "/" + productCode + "/00";

        apiClient = new ApiClient<>(SRSApp.executor, SRSApp.mainHandler, url);
        ResultCallback<CarInfoQuotationResp> priceCallback = new PriceCallback(this, insurerCode);
        apiClient.executor.execute(new CarQuotationTask(apiClient, "00", insurerCode, priceCallback));
    }

    // ========== REQUEST ROAD TAX ==========
    public void requestRoadTax(String finalAmount, String productCode, String refId) {
        // Path segments: fixed "01", ID number, fixed "00", plate, postcode, then the quoted final
        // amount, product code and reference id passed in.
        String url = "https://203.0.113.10:8238/srsapi/api/" + "insurance/roadtax/01/" + reqObj.getReqIdentificationNo() + "/00/" + reqObj.getReqVehicleRegNo() + "/" + reqObj.getReqPostCode() + "/" + finalAmount + "/" + productCode + "/" + refId;
        ApiClient roadTaxClient = new ApiClient<>(SRSApp.executor, SRSApp.mainHandler, url);
        ResultCallback<CarInfoRoadTaxResult> taxCallback = result -> {
            try{
                // A failed result is not a SuccessResult, so this cast throws and control goes to
                // the catch below.
                roadTaxResult = ((Result.SuccessResult<CarInfoRoadTaxResult>) result).data;
                roadTaxResult.getData().getFinalAmount();
                roadTaxObj = roadTaxResult.getData();
                roadTaxAmount = Double.parseDouble(roadTaxObj.getFinalAmount());


                if(step==2){
                    // the road tax's final amount holds the insurance too: pay it; a failed request or a
                    // quotation without data falls through to the fallback amount below, unpaid
                    submitInsuranceRequest(driversDetails.getMobileNo(), driversDetails.getMobileNo(), priceFormat.format(roadTaxAmount), processId,
                            "rCode:"+ quotationResp.getRespRefCode() + ";rID:"+quotationResp.getRespProcessID()
                            + ";tCost:"+quotationResp.getRespData().getTotalContribution() + ";fAmt:"+roadTaxAmount
                            + ";InsurerCode:"+quotationRequest.getReqInsurerCode(), "");
                }

            }catch (Exception em){
                // Any failure, such as a bad cast, missing data or an unparsable amount, leaves
                // 999 as the road tax amount, and at step 2 no payment is sent.
                roadTaxAmount = 999;
            }

            // The result may arrive off the UI thread, so the label is updated through
            // runOnUiThread.
            runOnUiThread(() ->{
                roadTaxView.setText("RM "+priceFormat.format(roadTaxAmount));
            } );
        };
        // Unlike the price request, this client stays local, so apiClient still refers to the last
        // price request.
        roadTaxClient.executor.execute(new RoadTaxTask(roadTaxClient, taxCallback));
    }

    // ========== SUBMIT QUOTATION ASYNC TASK ==========
    public class SubmitQuotationTask extends AsyncTask<String, Object, String> {
        @Override
        public String doInBackground(String... params) {
            // User id and session key from SessionPrefs are part of the path; the body is the JSON
            // form of quotationRequest as built at step 2.
            String url = "https://203.0.113.10:8238/srsapi/api/Insurance/SubmitQuotation/" + SessionPrefs.getUserId() + "/" + SessionPrefs.getSessionKey();
            String response = HttpUtil.post(AppConfig.local(url), new Gson().toJson(quotationRequest));
            return response;
        }
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showLoading(true, getString(R.string.pleasewait));
        }
        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            // Loading is hidden first so each branch below starts from a clear screen.
            showLoading(false, "");
            try {
                // An empty response covers a failed post; nothing is parsed or paid and the user
                // stays on the details page.
                if (TextUtils.isEmpty(response)) {
                    showSnackbar(null, getString(R.string.pleasetryagainlater), Snackbar.LENGTH_LONG);
                } else {
                    Gson gson = new GsonBuilder().create();
                    quotationResp = gson.fromJson(response, CarInfoQuotationResp.class);

                    // Remarks pack key:value pairs joined by semicolons: reference code, process
                    // id, total contribution, charged amount and insurer code.
                    String remarks ="rCode:"+ quotationResp.getRespRefCode()
                            + ";rID:"+quotationResp.getRespProcessID()
                            + ";tCost:"+quotationResp.getRespData().getTotalContribution()
                            + ";fAmt:"+totalAmount
                            + ";InsurerCode:"+quotationRequest.getReqInsurerCode();

                    // With road tax ticked, payment waits for the road tax reply, and
                    // requestRoadTax submits it at step 2; otherwise totalAmount is charged now.
                    if (roadTaxCheckBox.isChecked()){
                        requestRoadTax(quotationResp.getRespData().getFinalAmount(), "1", quotationResp.getRespRefCode());
                    } else {
                        submitInsuranceRequest(driversDetails.getMobileNo(), driversDetails.getMobileNo(), priceFormat.format(totalAmount), processId, remarks, "");
                    }
                }
            } catch (Exception e) {
                showSnackbar(null, getString(R.string.pleasetryagainlater), Snackbar.LENGTH_LONG);
                e.printStackTrace();
            }
        }
    }

    // ========== LISTENERS & ADAPTERS ==========
    public class QuoteSelectListener implements OnItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            // Reads the list at the tapped position; the null check covers a list slot that holds
            // null.
            selectedQuotation = quotations.get(position);

            if (selectedQuotation == null) return;

            // Re-enables the button that step 0 disabled, so the user can continue.
            submitButton.setEnabled(true);
            submitButton.setVisibility(View.VISIBLE);

            try {
                // For example a final amount of "850.50" with road tax 90 ticked gives totalAmount
                // 940.5 and the label "RM 940.5".
                baseAmount = Double.parseDouble(selectedQuotation.getRespData().getFinalAmount());
                totalAmount = roadTaxCheckBox.isChecked() ? baseAmount + roadTaxAmount :  baseAmount;
            }catch (Exception em){
                // On a parse failure only baseAmount changes, so totalAmount and the label keep
                // the previous quote's value.
                baseAmount = 9999;
            }

            submitButton.setText(getString(R.string.buynow)+" RM "+priceFormat.format(totalAmount));

            // Set rather than incremented, so tapping another quote at step 1 keeps the flow at
            // step 1.
            step = 1;
        }
    }
    /**
     * Recomputes the total from the stored base and road tax amounts whenever the checkbox
     * changes, using the same rule as quote selection.
     */
    public void CheckRoadTax(View view) {
        totalAmount = roadTaxCheckBox.isChecked() ?  baseAmount + roadTaxAmount :  baseAmount;
        submitButton.setText(getString(R.string.buynow)+" RM "+priceFormat.format(totalAmount));
    }

    // ========== RESULT CALLBACK ==========
    public class PriceCallback implements ResultCallback<CarInfoQuotationResp> {
        /**
         * Kept so the UI-thread runnable can reach the activity fields it updates.
         */
        public final CarInsuranceV2UI activity;

        /**
         * Remembered per request because the quote response is tagged with it before being listed.
         */
        public final String insurerCode;

        PriceCallback(CarInsuranceV2UI activity, String insurerCode) {
            this.activity = activity;
            this.insurerCode = insurerCode;
        }


        @Override
        public void onResult(Result<CarInfoQuotationResp> result) {
            // Hands the result to the UI thread, since the runnable touches views and the shared
            // quotations list.
            runOnUiThread(new QuoteResultRunnable(this, result));
        }
    }

    // ========== RUNNABLE FOR RESULT PROCESSING ==========
    public class QuoteResultRunnable implements Runnable {
        public final PriceCallback callback;
        public final Result result;

        QuoteResultRunnable(PriceCallback callback, Result result) {
            this.callback = callback;
            this.result = result;
        }

        @Override
        public void run() {
            // Loading is hidden for every result, including failed ones.
            callback.activity.showLoading(false, "");
            try {
                callback.activity.quotationResp = ((Result.SuccessResult<CarInfoQuotationResp>) result).data;
                // Only responses whose message contains "Success" are listed; other messages are
                // dropped silently.
                if (callback.activity.quotationResp.getRespMessage().contains("Success")) {

                    String endDate = callback.activity.quotationResp.getRespData().getInsurerEndDate();
                    // The insurer end date becomes the effective date that step 1 checks against
                    // today.
                    callback.activity.effectiveDateView.setText(endDate);
                    callback.activity.ncdDiscountView.setText(callback.activity.quotationResp.getRespData().getNcdPercentage()+"%");
                    callback.activity.quotationResp.getRespData().setReqInsurerCode(callback.insurerCode);
                    callback.activity.quotations.add(callback.activity.quotationResp);
                    // A fresh adapter over the same list is set after each addition, which redraws
                    // all rows.
                    callback.activity.quotesAdapter = new CarInsuranceQuoteAdapter(
                            callback.activity.quotations, callback.activity.context, new QuoteSelectListener());
                    callback.activity.quotesRecycler.setAdapter(callback.activity.quotesAdapter);

                    // The wait animation and text are hidden only when the result is for insurer
                    // code 04 or 05; results for other codes leave them showing.
                    if(callback.insurerCode.equals("04") || callback.insurerCode.equals("05")){
                        callback.activity.loadingImage.setVisibility(View.GONE);
                        callback.activity.waitText.setVisibility(View.GONE);
                    }
                }
            } catch (Exception em) {
                // a failed or unexpected result leaves the quotation list unchanged
            }
        }
    }

    // Insurance update (async)
    public void sendInsuranceUpdate(String url) {
        // GET through the shared Volley queue; both the response and error handlers are empty, so
        // the outcome is never checked.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET,
                AppConfig.local(url),
                null,
                response -> {
                }, error -> {
            });
        requestQueue.add(jsonArrayRequest);
    }

    /*******************************************************************************************
     ** Input validation
     **********************************************************************************************/
    public boolean validateInputs() {
        // Each step checks its fields in screen order and stops at the first empty one, and each
        // passing value is stored before the next check; step 1 has no checks and returns true.
        if (step == 0) {
            if (carPlateInput.getText().length()<1) {
                carPlateInput.setError(getString(R.string.err_plsenter)+getString(R.string.carplate));
                return false;
            }
            reqObj.setReqVehicleRegNo(carPlateInput.getText().toString());

            if (postcodeInput.getText().length()<1) {
                postcodeInput.setError(getString(R.string.err_plsenter)+getString(R.string.postcode));
                return false;
            }
            reqObj.setReqPostCode(postcodeInput.getText().toString());

            if (nricInput.getText().length()<1) {
                nricInput.setError(getString(R.string.err_plsenter)+getString(R.string.nric));
                return false;
            }
            reqObj.setReqIdentificationNo(nricInput.getText().toString());

        } else if (step == 2) {

            if (TextUtils.isEmpty(nameInput.getText())) {
                scrollView.scrollTo(0, nameInput.getBottom());
                nameInput.setError("Please enter your Name");
                return false;
            }
            fullName = nameInput.getText().toString();
            driversDetails.setName(fullName);

            if (TextUtils.isEmpty(emailInput.getText())) {
                scrollView.scrollTo(0, emailInput.getBottom());
                emailInput.setError("Please enter your Email");
                return false;
            }
            email = emailInput.getText().toString();
            driversDetails.setEmail(email);

            if (TextUtils.isEmpty(mobileInput.getText())) {
                scrollView.scrollTo(0, mobileInput.getBottom());
                mobileInput.setError("Please enter your Mobile No.");
                return false;
            }
            mobileNo = mobileInput.getText().toString();
            driversDetails.setMobileNo(mobileNo);

            // Requires at least two characters; any text passes, not only a name from the
            // dropdown.
            if (stateInput.getText().length()<2) {
                stateInput.requestFocus();
                stateInput.setError("Please select State");
                return false;
            }
            stateName = stateInput.getText().toString();
            driversDetails.setState(stateName);

            // Postcode is taken without a check here because step 0 already required it.
            postCode = postcodeInput.getText().toString();
            driversDetails.setPostCode(postCode);

            if (TextUtils.isEmpty(address1Input.getText())) {
                scrollView.scrollTo(0, address1Input.getBottom());
                address1Input.setError("Please enter your Address");
                return false;
            }
            address1 = address1Input.getText().toString();
            driversDetails.setResidentialAddress1(address1);


            if (TextUtils.isEmpty(address2Input.getText())) {
                scrollView.scrollTo(0, address2Input.getBottom());
                address2Input.setError("Please enter your Address");
                return false;
            }
            address2 = address2Input.getText().toString();
            driversDetails.setResidentialAddress2(address2);


            if (TextUtils.isEmpty(address3Input.getText())) {
                scrollView.scrollTo(0, address3Input.getBottom());
                address3Input.setError("Please enter your Address");
                return false;
            }
            address3 = address3Input.getText().toString();
            driversDetails.setResidentialAddress3(address3);


            // Gender code and birth date come from the ID number stored at step 0, not from the
            // current field text.
            Map<String, String> resultMap = StringUtils.getGenderAndDOBFromNRIC(reqObj.getReqIdentificationNo());

            // Marital status is always sent as "SINGLE".
            driversDetails.setMaritalStatus("SINGLE");
            driversDetails.setGender(resultMap.get("sexCode"));
            driversDetails.setBirthDate(resultMap.get("birthday"));
            driversDetails.setIc(reqObj.getReqIdentificationNo());
        }
        return true;
    }


    public void submitInsuranceRequest(String orderNo, String phoneNumber, String amount, String payMethod,
                                       String billDetails, String promoCode){
        // One nonce serves both as the timestamp and in the hash, and it is passed twice in the
        // request below.
        String timestamp = StringUtils.generateNonce();
        // The hash covers the user id, a fixed string and the nonce, so it changes with every
        // call.
        String passwordHash = StringUtils.hashString(SessionPrefs.getUserId()+"API_SECRET_PLACEHOLDER"+timestamp);
        helper = new PaymentRepository(SRSApp.executor, SRSApp.mainHandler);

        // Arguments include the charged amount, the packed remarks as bill details, and a callback
        // that stores responseStatus.
        helper.requestInput(orderNo, phoneNumber, amount, payMethod, billDetails, timestamp, promoCode, timestamp, passwordHash, "", "", new ResultCallback<RequestInputResponse>() {
            @Override
            public void onResult(Result<RequestInputResponse> result) {
                // Only a successful result sets responseStatus; any other result leaves it as it
                // was.
                if(result instanceof Result.SuccessResult){
                    try {
                        RequestInputResponse objResp = ((Result.SuccessResult<RequestInputResponse>) result).data;
                        responseStatus = objResp.getsResponseStatus();

                    }catch (Exception e){
                        // responseStatus stays unset and is reported as a failure below
                    }
                }

                // Dialogs and status updates need the UI thread; every dialog below uses
                // FinishListener, so closing it ends the screen.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        showLoading(false,"");

                        // An empty status counts as a failure and the quotation's process id is
                        // reported as REJECTED.
                        if(TextUtils.isEmpty(responseStatus)){
                            sendInsuranceUpdate("http://203.0.113.10:8238/srsapi/api/Insurance/Update/" +quotationResp.getRespProcessID() +"/"+ "REJECTED");
                            DialogHelper eodDialog = new DialogHelper(CarInsuranceV2UI.this.context, new FinishListener());
                            eodDialog.showDialog(getString(R.string.app_name), "Please try again later", "",  getString(R.string.title_ok));

                        }else if(!AppConfig.submitSuccessCode.equalsIgnoreCase(responseStatus)){
                            DialogHelper errorDialog = new DialogHelper(CarInsuranceV2UI.this.context, new FinishListener());
                            String title;
                            String okText;
                            String message;
                            // Only insufficient balance reports REJECTED; any other non-success
                            // status is shown as it is with no server update.
                            if (responseStatus.equalsIgnoreCase("SUBMIT_INSUFFICIENT_BALANCE")) {
                                sendInsuranceUpdate("http://203.0.113.10:8238/srsapi/api/Insurance/Update/" +quotationResp.getRespProcessID() +"/"+ "REJECTED");
                                title = getString(R.string.app_name);
                                okText = getString(R.string.title_ok);
                                message = "INSUFFICIENT BALANCE";
                            } else {
                                title = getString(R.string.app_name);
                                message = responseStatus;
                                okText = getString(R.string.title_ok);
                            }
                            errorDialog.showDialogWithExtra(title, message,"","", okText);
                        }else {
                            // A status matching AppConfig.submitSuccessCode marks the quotation
                            // INPROGRESS before the thank-you dialog.
                            sendInsuranceUpdate("http://203.0.113.10:8238/srsapi/api/Insurance/Update/" +quotationResp.getRespProcessID() +"/"+ "INPROGRESS");
                            DialogHelper finishDialog = new DialogHelper(CarInsuranceV2UI.this.context, new FinishListener());
                            finishDialog.showDialog(getString(R.string.app_name), "Thank you! Your policy will be ready shortly", "","OK");
                        }

                    }
                });

            }
        });
    }

    /**
     * Every dialog button ends the activity, so any payment outcome closes the flow.
     */
    public class FinishListener implements DialogHelper.DialogListener {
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
    @Override
    public void onDestroy() {
        // A null token clears every callback and message still queued on the shared main handler,
        // including those posted for other screens.
        SRSApp.mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
