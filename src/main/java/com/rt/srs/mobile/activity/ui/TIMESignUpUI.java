/*
 * Runs a sign-up screen for the TIME service. onCreate wires a collapsing toolbar, a three-page
 * image carousel and a view flipper. Tapping either the NJOI image or the subscribe button moves
 * the flipper to its next page. Registration work starts at once through NjoiRegistrationTask,
 * while TimeSignUpTask starts only after the sign-up button's checks on name and mobile number
 * pass. Both tasks receive this activity, and SignUpDialogListener returns the flipper to its
 * first page on a positive answer.
 */
package com.rt.srs.mobile.activity.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.synnapps.carouselview.CarouselView;

import androidx.appcompat.app.AppCompatActivity;

import gdsoap.ApiRepository;
import com.synnapps.carouselview.ImageListener;

import app.srs.mobile.core.ui.common.NjoiRegistrationTask;
import app.ui.listeners.TimeSignUpTask;
import app.util.StringUtils;
import app.util.ViewFlipperHelper;
import app.util.DialogHelper.DialogListener;

import my.srs.topup.R;

public class TIMESignUpUI extends AppCompatActivity {

    public Context context;
    public Button signUpButton;
    public Button subscribeButton;
    public ProgressDialog progressDialog;
    public EditText nameEditText;
    public EditText mobileEditText;
    public ViewFlipper viewFlipper;
    public ViewFlipperHelper viewFlipperHelper;
    public ImageView njoiSignUpImage;
    public TextView njoiMessageText;
    public CollapsingToolbarLayout collapsingToolbar;
    /**
     * Holds request and customer values as public fields; this class never assigns any of them, so
     * they stay null unless they are set from outside it.
     */
    public String nonce;
    public String hash;
    public String telco;
    public String mobileNumber;
    public String nric;
    public String customerName;
    public String email;
    public String alternateContact;
    public String dob;
    public String plan;
    public String agentUserName;
    public String agentUserId;
    public String extraNote;
    public CarouselView carouselView;

    /**
     * Drives both the carousel page count and the image lookup, so positions run from 0 to 2 here;
     * adding a drawable to the array adds a page with no other change.
     */
    public int[] sampleImages = {R.drawable.ic_no_image, R.drawable.ic_no_image, R.drawable.ic_no_image};

    public ImageListener imageListener = new ImageListener() {
        @Override
        public void setImageForPosition(int position, ImageView imageView) {
            // The position comes from the carousel and indexes sampleImages directly, so it must
            // stay below the array length that was set as the page count.
            imageView.setImageResource(sampleImages[position]);
        }
    };

    /**
     * Holds the runtime class name, which for a subclass is the subclass's name rather than this
     * one.
     */
    public String className = this.getClass().getName();

    public ApiRepository lookupHelper = new ApiRepository();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timesign_up_ui);
        context = this;
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapse_toolbar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("TIME Sign Up");
        toolbar.setTitleTextColor(getResources().getColor(R.color.solid_white));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        collapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.transparent));
        collapsingToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.solid_white));


        nameEditText = (EditText) findViewById(R.id.edName);
        mobileEditText = (EditText) findViewById(R.id.edMSISDN);
        signUpButton = (Button) findViewById(R.id.btnSignUp);
        njoiSignUpImage = (ImageView) findViewById(R.id.njoi_signup);
        // This listener uses viewFlipperHelper, which is only created further down; it works
        // because no click can arrive before onCreate returns.
        njoiSignUpImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewFlipperHelper.showNextFromBottom();
            }
        });
        njoiMessageText = (TextView) findViewById(R.id.njoiMessageInfo);

        carouselView = (CarouselView) findViewById(R.id.carouselView);
        carouselView.setPageCount(sampleImages.length);
        carouselView.setImageListener(imageListener);


        viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
        viewFlipperHelper = new ViewFlipperHelper(viewFlipper);
        subscribeButton = (Button) findViewById(R.id.btnSubscribe);
        subscribeButton = (Button) findViewById(R.id.btnSubscribe);
        subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewFlipperHelper.showNextFromBottom();
            }
        });


        // Checks the name first, then the mobile number, and the first failure focuses its field,
        // shows an error and stops. For example, name "Al" fails at length 2, and name "Ali" with
        // "012345678" fails on the mobile's 9 characters. "0123456789" reaches the task. Only
        // lengths are checked, not the characters themselves.
        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String mobileNo = mobileEditText.getText().toString();
                String name = nameEditText.getText().toString();

                if (StringUtils.isNotEmpty(name)) {
                    if (name.length() < 3) {
                        nameEditText.requestFocus();
                        nameEditText.setError("Please enter valid Name");
                        return;
                    } else {
                        if (StringUtils.isNotEmpty(mobileNo)) {
                            if (mobileNo.length() < 10) {
                                mobileEditText.requestFocus();
                                mobileEditText.setError("Please enter valid Mobile No");
                                return;
                            } else {
                                // Reached only when the name has at least 3 characters and the
                                // mobile number has at least 10.
                                new TimeSignUpTask(TIMESignUpUI.this).execute();
                            }
                        } else {
                            mobileEditText.requestFocus();
                            mobileEditText.setError("Please enter valid Mobile No");
                            return;
                        }
                    }
                } else {
                    nameEditText.requestFocus();
                    nameEditText.setError("Please enter valid Name");
                    return;
                }
            }
        });

        // Runs on every creation of the activity, whether or not any button is pressed, and passes
        // the fixed code as its second argument.
        new NjoiRegistrationTask(this,"SER-REG-NJOI").execute();
    }

    /**
     * Dialog callbacks for the sign-up flow: a positive answer resets the flipper to its first
     * page, while a negative or alternative answer leaves the screen as it is.
     */
    public class SignUpDialogListener implements DialogListener {

        @Override
        public void onPositive() {
            viewFlipperHelper.resetToFirst();
        }

        @Override
        public void onNegative() {
        }

        @Override
        public void onAlternative() {
            //do nothing
        }
    }

}
