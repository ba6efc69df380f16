/*
 * Introduces a service sign-up and collects a name and mobile number for it. onCreate sets up the
 * toolbar, a three-page image carousel and a view flipper, then starts SignUpResponseTask with the
 * code "SER-REG-MAXIS". Both subscribe buttons flip from the information page to the form. The
 * sign-up button validates the form before MaxisSignUpSubmitTask runs. ResultDialogListener
 * returns a flipper to its first page when a result dialog's positive button is chosen.
 */
package com.rt.srs.mobile.activity.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.synnapps.carouselview.CarouselView;

import app.ui.listeners.MaxisSignUpSubmitTask;
import app.ui.listeners.SignUpResponseTask;
import app.util.DialogHelper.DialogListener;
import app.util.StringUtils;
import app.util.ViewFlipperHelper;
import gdsoap.ApiRepository;
import my.srs.topup.R;

/**
 * MAXISOne Home sign-up: the server's information for the service, then a name and mobile form
 * that MaxisSignUpSubmitTask sends.
 */
public class MaxisSignUpUI extends AppCompatActivity {

    public String className = getClass().getName();
    public Context appContext;
    public ProgressDialog progressDialog;
    public ApiRepository dataHelper = new ApiRepository();
    public EditText nameField, mobileField;
    public TextView njoiMessageText;
    public ViewFlipperHelper flipperHelper;
    public String nonce, hash, telco, mobileNumber, nric, customerName, address, alternateContact, dob, plan, dealerCode,
            agentUser, extraNote;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maxis_sign_up_ui);
        appContext = this;
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle("MAXISOne Home Sign Up");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        nameField = findViewById(R.id.edName);
        mobileField = findViewById(R.id.edMSISDN);
        njoiMessageText = findViewById(R.id.njoiMessageInfo);
        flipperHelper = new ViewFlipperHelper(findViewById(R.id.viewFlipper));
        // All three carousel pages show ic_no_image; the page count comes from the array length,
        // so adding a drawable adds a page.
        final int[] images = {R.drawable.ic_no_image, R.drawable.ic_no_image, R.drawable.ic_no_image};
        CarouselView carouselView = findViewById(R.id.carouselView);
        carouselView.setPageCount(images.length);
        // The carousel asks for positions 0 up to page count minus one, and the page count is the
        // array length, so images[position] stays in range.
        carouselView.setImageListener((position, imageView) -> imageView.setImageResource(images[position]));

        // One listener is shared by the sign-up link and the subscribe button, so both bring the
        // form in from the bottom.
        View.OnClickListener showForm = v -> flipperHelper.showNextFromBottom();
        findViewById(R.id.njoi_signup).setOnClickListener(showForm);
        findViewById(R.id.btnSubscribe).setOnClickListener(showForm);
        findViewById(R.id.btnSignUp).setOnClickListener(v -> {
            // Same rules as the other sign-ups: a name of 3 characters or more, then a mobile
            // number of 10 or more.
            if (!StringUtils.isNotEmpty(nameField.getText().toString()) || nameField.getText().length() < 3) {
                nameField.requestFocus();
                nameField.setError("Please enter valid Name");
            } else if (!StringUtils.isNotEmpty(mobileField.getText().toString()) || mobileField.getText().length() < 10) {
                mobileField.requestFocus();
                mobileField.setError("Please enter valid Mobile No");
            } else {
                // Runs only when both checks pass; when the name fails, the mobile number is not
                // checked at all.
                new MaxisSignUpSubmitTask(this).execute();
            }
        });

        // Started while the screen is created, with the service code as the only argument beside
        // the screen.
        new SignUpResponseTask(this, "SER-REG-MAXIS").execute();
    }

    /** Positive returns the given flipper (this screen's when none is given) to the information page. */
    public class ResultDialogListener implements DialogListener {
        public final ViewFlipperHelper helper;

        public ResultDialogListener(ViewFlipperHelper helper) {
            // A null helper means this screen's flipperHelper, which is read once when the
            // listener is built.
            this.helper = helper != null ? helper : flipperHelper;
        }

        @Override
        public void onPositive() {
            helper.resetToFirst();
        }

        @Override
        public void onNegative() {
        }

        @Override
        public void onAlternative() {
        }
    }
}
