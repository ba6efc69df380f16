/*
 * Checks both fields, builds a DPointsObj from the customer number, token, agent user id and
 * server key, and posts it as JSON on a background thread. The reply is parsed into the same type,
 * and its status is written to the result text on the UI thread.
 */
package com.rt.srs.mobile.activity.ui;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rt.srs.mobile.object.DPointsObj;

import java.util.concurrent.Executors;

import app.srs.ui.AppConfig;
import app.ui.listeners.BaseSrsActivity;
import app.util.SessionPrefs;
import my.srs.topup.R;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Points top-up: the agent enters a customer's mobile number and points token; the API
 * (AppConfig.dPointsPath) redeems it and answers with the record and its status.
 */
public class DpointsUI extends BaseSrsActivity {

    public EditText msisdnEdit, tokenEdit;
    public TextView resultText;
    public Button submitButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dpoints_ui;
    }

    @Override
    public void initViews() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        msisdnEdit = findViewById(R.id.edMSISDN);
        tokenEdit = findViewById(R.id.edToken);
        resultText = findViewById(R.id.tvResult);
        submitButton = findViewById(R.id.btnSubmit);
    }

    @Override
    public void initData() {
        submitButton.setOnClickListener(view -> {
            // The mobile number is checked first; the token error shows only once a number has
            // been entered.
            if (TextUtils.isEmpty(msisdnEdit.getText())) {
                msisdnEdit.setError("Please enter mobile number");
            } else if (TextUtils.isEmpty(tokenEdit.getText())) {
                tokenEdit.setError("Please enter token");
            } else {
                DPointsObj request = new DPointsObj();
                request.setMSISDN(msisdnEdit.getText().toString());
                request.setToken(tokenEdit.getText().toString());
                request.setAgentMSISDN(SessionPrefs.getUserId());
                request.setServerKey(SessionPrefs.getServerKey());
                // Each tap starts a new single-thread executor, so the network call stays off the
                // main thread.
                Executors.newSingleThreadExecutor().execute(() -> redeem(request));
            }
        });
    }

    public void redeem(DPointsObj request) {
        DPointsObj reply = null;
        try {
            Request post = new Request.Builder().url(AppConfig.baseUrl + AppConfig.dPointsPath)
                    .post(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(request))).build();
            // try-with-resources closes the response once its body has been read.
            try (Response response = new OkHttpClient().newCall(post).execute()) {
                reply = new Gson().fromJson(response.body().string(), DPointsObj.class);
            }
        } catch (Exception e) {
            reply = null;
        }
        final DPointsObj result = reply;
        // Shows the status alone, or the status followed by " RM" and the denomination when there
        // is one; a status of OK with deno 10 shows "OK RM10".
        runOnUiThread(() -> resultText.setText(result == null ? getString(R.string.pleasetryagainlater)
                : result.getStatus() + (TextUtils.isEmpty(result.getDeno()) ? "" : " RM" + result.getDeno())));
    }
}
