/*
 * Shows one car insurance quotation passed in the Intent extra "carQuo", as a serialized
 * CarQuotationRequestObj. initViews binds the views and creates the Volley queue. initData fills
 * the text fields from the quotation and queues a GET for road-tax data keyed by the quotation's
 * ref code. RoadTaxResultCallback and CarQuoDetailsErrorCallback receive the reply and are given
 * this activity. Shared-element names on the title and status views, with finishAfterTransition on
 * back, let those views animate between screens.
 */
package com.rt.srs.mobile.activity.ui;

import android.content.Intent;
import android.transition.TransitionInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.rt.srs.mobile.object.CarQuotationRequestObj;

import app.ui.listeners.BaseSrsActivity;
import app.ui.listeners.CarQuoDetailsErrorCallback;
import app.ui.listeners.RoadTaxResultCallback;
import app.core.main.common.util.StatusColorHelper;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.srs.ui.AppConfig;

import my.srs.topup.R;

public class CarQuoDetailsUI extends BaseSrsActivity {

    public CarQuotationRequestObj carQuotation;
    public TextView suggestSumInsuredText, insurerStartDateText, insurerEndDateText, finalAmountText, titleText, nricText, nextNcdText, chkStatusText, roadTaxFeeText, roadTaxDeliveryFeeText, custNameText;
    public Button confirmButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_quo_details_ui;
    }

    @Override
    public void initViews() {
        context = this;
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Quotation");

        // The inherited requestQueue has to exist before initData adds the road-tax request to it.
        requestQueue = Volley.newRequestQueue(this);
        suggestSumInsuredText = findViewById(R.id.tvSuggestSumInsured);
        insurerStartDateText = findViewById(R.id.tvInsurerStartDate);
        insurerEndDateText = findViewById(R.id.tvInsurerEndDate);
        finalAmountText = findViewById(R.id.tvfinalAmount);
        confirmButton = findViewById(R.id.btnConfirm);
        titleText = findViewById(R.id.tvTitle);
        nricText = findViewById(R.id.tvNRIC);
        custNameText = findViewById(R.id.tvCustName);
        nextNcdText = findViewById(R.id.tvnextNCD);
        chkStatusText = findViewById(R.id.tvChkStatus);

        imageView = findViewById(R.id.loadingImage);
        messageView = findViewById(R.id.loadingText);
        loadingCard = findViewById(R.id.cvLoading);

        LinearLayout linearLayout = findViewById(R.id.llCarInfo);
        roadTaxFeeText = findViewById(R.id.tvRoadtaxfee);
        roadTaxDeliveryFeeText = findViewById(R.id.tvroadtaxDeliveryfee);

        TransitionInflater.from(context).inflateTransition(R.transition.shared_image);

        // These names let the shared-element transition pair the title and status views with
        // matching views on the other screen.
        ViewCompat.setTransitionName(titleText, "tvTitle");
        ViewCompat.setTransitionName(chkStatusText, "tvChkStatus");
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // When the extra is missing this is null, so the views keep their layout contents and no
        // road-tax request is sent.
        carQuotation = ((CarQuotationRequestObj) intent.getSerializableExtra("carQuo"));
        if (carQuotation != null) {
            titleText.setText(carQuotation.getRespVehicleRegNo());
            nricText.setText(carQuotation.getRespIdentificationNo());
            custNameText.setText(carQuotation.getCustName());
            nextNcdText.setText(carQuotation.getNcdPercentage());
            chkStatusText.setText(carQuotation.getStatus());

            // StatusColorHelper picks the status text colour from the status value.
            chkStatusText.setTextColor(StatusColorHelper.getStatusColor(context, chkStatusText, carQuotation.getStatus()));

            suggestSumInsuredText.setText(carQuotation.getSuggestSumInsured());
            insurerStartDateText.setText(carQuotation.getInsurerStartDate());
            insurerEndDateText.setText(carQuotation.getInsurerEndDate());
            finalAmountText.setText(carQuotation.getFinalAmount());

            // The request path ends with the quotation's ref code. The road-tax reply arrives
            // later on the callbacks, not in this method.
            String url = AppConfig.local("http://203.0.113.10:8238/backend/api/Insurance/RoadTaxrefcode/" + carQuotation.getRespRefCode());

            StringRequest roadTaxRequest = new StringRequest(
                    Request.Method.GET,
                    url,
                    new RoadTaxResultCallback(this),
                    new CarQuoDetailsErrorCallback(this)
            );

            requestQueue.add(roadTaxRequest);

            // The label is the total string, then " RM ", then the final amount, so an amount of
            // "1200.00" reads "<total> RM 1200.00".
            confirmButton.setText(getString(R.string.total) + " RM " + carQuotation.getFinalAmount());
        }
    }

    @Override
    public void onBackPressed() {
        // finishAfterTransition plays the shared-element return animation before closing instead
        // of ending the activity at once.
        finishAfterTransition();
    }

}
