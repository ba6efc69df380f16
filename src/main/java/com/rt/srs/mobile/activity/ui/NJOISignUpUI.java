/*
 * Runs a sign-up screen with a collapsing toolbar, a carousel of placeholder images and a
 * ViewFlipper whose next page slides in from the bottom when the header image or the subscribe
 * button is tapped. When the screen is created it starts a SignUpTask with the code
 * "SER-REG-NJOI". The sign-up button checks the name and mobile fields and, if both pass, starts a
 * WeChatSignUpTask with this activity. DismissListener lets a dialog's positive button send the
 * flipper back to its first page.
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
import com.synnapps.carouselview.ImageListener;

import androidx.appcompat.app.AppCompatActivity;

import gdsoap.ApiRepository;
import app.util.StringUtils;
import app.util.ViewFlipperHelper;
import app.util.DialogHelper.DialogListener;
import app.ui.listeners.SignUpTask;
import app.ui.listeners.WeChatSignUpTask;

import my.srs.topup.R;

public class NJOISignUpUI extends AppCompatActivity {

    public com.google.android.material.appbar.CollapsingToolbarLayout collapseToolbar;
    public String className = this.getClass().getName();
    public ProgressDialog progressDialog;
    public Context context;
    public ApiRepository apiClient;
    public ImageView njoiSignUpImage;
    public CarouselView carouselView;
    public String responseCode;
    public String responseMessage;
    public String serviceId;
    public String serviceName;
    public String serviceDescription;
    public String servicePrice;
    public String serviceImage;
    public String termsAndConditions;
    public String infoTitle;
    public String infoMessage;
    public String subscribeText;
    public String signUpText;
    public String statusMessage;
    public TextView messageInfo;
    public Button signUpButton;
    public EditText mobileEdit,nameEdit;
    public ViewFlipper viewFlipper;
    public ViewFlipperHelper flipperHelper;
    public Button subscribeButton;
    public String requestId, signature, brand, mobileNumber, company, customerName, customerId, email, remark1, subject, agentCode, username, remark2;

    /**
     * Three entries, all the same placeholder drawable. The carousel page count in onCreate is
     * taken from this length, so adding an entry adds a page.
     */
    public int[] carouselImages = {R.drawable.ic_no_image,R.drawable.ic_no_image,R.drawable.ic_no_image};

    /**
     * Fills each carousel page from carouselImages. The position stays inside the array because
     * onCreate sets the page count from the array's length.
     */
    public ImageListener imageListener = new ImageListener() {
        @Override
        public void setImageForPosition(int position, ImageView imageView) {
            imageView.setImageResource(carouselImages[position]);
        }
    };

    /**
     * The repository is built at construction, before onCreate, so it already exists when any
     * later step uses it.
     */
    public NJOISignUpUI() {
        apiClient = new ApiRepository();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_njoisign_up_ui);
        context = this;
        collapseToolbar = findViewById(R.id.collapse_toolbar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() returns the toolbar set on the line above, so it is not null here.
        getSupportActionBar().setTitle("NJOI Sign Up");
        toolbar.setTitleTextColor(getResources().getColor(R.color.solid_white));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A transparent expanded title keeps the title hidden while the header is open, so it only
        // shows, in white, once the toolbar collapses.
        collapseToolbar.setExpandedTitleColor(getResources().getColor(R.color.transparent));
        collapseToolbar.setCollapsedTitleTextColor(getResources().getColor(R.color.solid_white));

        nameEdit = findViewById(R.id.edName);
        mobileEdit = findViewById(R.id.edMSISDN);
        signUpButton = findViewById(R.id.btnSignUp);

        njoiSignUpImage = findViewById(R.id.njoi_signup);
        njoiSignUpImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // flipperHelper is assigned further down in onCreate, but a click cannot arrive
                // before onCreate returns, so it is set by the time this runs.
                flipperHelper.showNextFromBottom();
            }
        });

        messageInfo = findViewById(R.id.njoiMessageInfo);

        carouselView = findViewById(R.id.carouselView);
        // One page per entry of carouselImages.
        carouselView.setPageCount(carouselImages.length);
        carouselView.setImageListener(imageListener);

        viewFlipper = findViewById(R.id.viewFlipper);

        flipperHelper = new ViewFlipperHelper(viewFlipper);

        subscribeButton = findViewById(R.id.btnSubscribe);

        subscribeButton = findViewById(R.id.btnSubscribe);
        subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flipperHelper.showNextFromBottom();
            }
        });


        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobileNo = mobileEdit.getText().toString();
                String name = nameEdit.getText().toString();

                // Name needs at least 3 characters: "Al" (2) is rejected with an error on the
                // field and "Ali" passes, while an empty field gets the same error. Name is
                // checked first, so when both fields are bad only the name error is shown.
                if(StringUtils.isNotEmpty(name)){
                    if(name.length() < 3){
                        nameEdit.requestFocus();
                        nameEdit.setError("Please enter valid Name");
                        return;
                    }
                }
                else{
                    nameEdit.requestFocus();
                    nameEdit.setError("Please enter valid Name");
                    return;
                }
                // The mobile number is checked only for length, not content: "012345678" (9
                // characters) is rejected, and any 10 or more characters pass.
                if (StringUtils.isNotEmpty(mobileNo)) {
                    if(mobileNo.length() < 10){
                        mobileEdit.requestFocus();
                        mobileEdit.setError("Please enter valid Mobile No");
                        return;
                    }
                }
                else{
                    mobileEdit.requestFocus();
                    mobileEdit.setError("Please enter valid Mobile No");
                    return;
                }
                // Reached only when both checks pass.
                new WeChatSignUpTask(NJOISignUpUI.this).execute();
            }

        });

        // Runs on every onCreate, so it runs again whenever the activity is recreated.
        new SignUpTask(this,"SER-REG-NJOI").execute();

    }

    /**
     * Given to a dialog so that its positive button returns the flipper to the first page. The
     * negative and alternative buttons do nothing.
     */
    public class DismissListener implements DialogListener {

        @Override
        public void onPositive() {
            flipperHelper.resetToFirst();
        }

        @Override
        public void onNegative() {

        }

        @Override
        public void onAlternative() {

        }
    }

}
