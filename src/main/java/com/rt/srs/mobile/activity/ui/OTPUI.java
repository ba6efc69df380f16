package com.rt.srs.mobile.activity.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.listeners.OtpVerifyTask;
import app.util.DialogHelper;
import app.util.SessionPrefs;
import app.util.StringUtils;
import gdsoap.ApiRepository;

import my.srs.topup.R;

/**
 * Forgotten password: the agent asks for an OTP for a mobile number (sent by SMS), then enters it;
 * the server then sets a new password and sends it by SMS (OtpVerifyTask).
 */
public class OTPUI extends AppCompatActivity {
    public Context context;
    public ApiRepository apiClient = new ApiRepository();
    public ProgressBar progressBar;
    public EditText mobileInput;
    public EditText otpInput;
    public String userId = "";
    public String otpValue = "";
    public String deviceId = "";
    public String requestToken = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        context = this;
        progressBar = findViewById(R.id.pbOtp);
        mobileInput = findViewById(R.id.etOtpMobileNo);
        otpInput = findViewById(R.id.etOtp);
        mobileInput.setText(SessionPrefs.getMsisdn());

        findViewById(R.id.btnRequestOtp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit("");
            }
        });
        findViewById(R.id.btnSubmitOtp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String otp = otpInput.getText().toString().trim();
                if (TextUtils.isEmpty(otp)) {
                    Toast.makeText(context, getString(R.string.pleaseenter) + "OTP", Toast.LENGTH_SHORT).show();
                    return;
                }
                submit(otp);
            }
        });
    }

    /** Without an OTP the server sends one; with it the password is reset. */
    public void submit(String otp) {
        userId = mobileInput.getText().toString().trim();
        if (TextUtils.isEmpty(userId)) {
            Toast.makeText(context, getString(R.string.pleaseenter) + getString(R.string.mobile_no), Toast.LENGTH_SHORT).show();
            return;
        }
        otpValue = otp;
        new OtpVerifyTask(this, StringUtils.randomToken()).execute(new Void[0]);
    }

    /** The reset's confirmation: OK goes back to the login screen. */
    public class OtpDialogListener implements DialogHelper.DialogListener {
        @Override
        public void onPositive() {
            finish();
        }

        @Override
        public void onNegative() {
        }

        @Override
        public void onAlternative() {
        }
    }
}
