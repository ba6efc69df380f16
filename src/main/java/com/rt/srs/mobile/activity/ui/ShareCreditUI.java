/*
 * Lets the agent send part of their credit to another agent's mobile number. onCreate fills the
 * receiver's name label and number field from the intent extras. The submit button checks the two
 * inputs and copies them into the amount and msisdn fields. ShareTask then reads those fields on a
 * background thread and sends them with the session's login id and login key to
 * ApiRepository.shareCredit. The server's message, or the maintenance text when there is none, is
 * shown in a dialog.
 */
package com.rt.srs.mobile.activity.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.rt.srs.mobile.object.RTResponse;

import app.util.SessionPrefs;
import app.util.StringUtils;
import gdsoap.ApiRepository;
import my.srs.topup.R;

/**
 * Shares the agent's credit with another agent: the receiver's mobile number (filled in from a
 * scanned share code: extras shareName, shareMobile) and the amount go to the server, whose message
 * is shown.
 */
public class ShareCreditUI extends AppCompatActivity {

    /**
     * Holds this activity so the anonymous listener and the inner task can build toasts and
     * dialogs from it.
     */
    public Context context;
    /**
     * Kept as a field because ShareTask shows it in onPreExecute and dismisses it in
     * onPostExecute.
     */
    public ProgressDialog progressDialog;
    public ApiRepository service = new ApiRepository();
    public EditText mobileInput, amountInput;
    /**
     * Set by the submit listener just before ShareTask runs; doInBackground reads them, so they
     * must be assigned before execute is called.
     */
    public String msisdn, amount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_share_credit);
        mobileInput = findViewById(R.id.edCustMSISDN);
        amountInput = findViewById(R.id.edAmount);
        // Either extra may be missing; then the name label stays blank and the agent types the
        // number.
        String shareName = getIntent().getStringExtra("shareName");
        String shareMobile = getIntent().getStringExtra("shareMobile");
        ((TextView) findViewById(R.id.tvShareName)).setText(StringUtils.isNotEmpty(shareName) ? shareName : "");
        if (StringUtils.isNotEmpty(shareMobile)) {
            mobileInput.setText(shareMobile);
        }
        findViewById(R.id.btnShareSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount is only checked for being non-empty here; its value is left to the
                // server.
                if (TextUtils.isEmpty(amountInput.getText())) {
                    Toast.makeText(context, "Please enter valid Amount", Toast.LENGTH_SHORT).show();
                } else if (mobileInput.getText().length() < 10) {
                    Toast.makeText(context, "Please enter valid Mobile No.", Toast.LENGTH_SHORT).show();
                } else {
                    amount = amountInput.getText().toString();
                    msisdn = mobileInput.getText().toString();
                    new ShareTask().execute();
                }
            }
        });
    }

    class ShareTask extends AsyncTask<Void, Void, RTResponse> {
        @Override
        protected void onPreExecute() {
            // The last argument makes the dialog not cancelable, so it stays until onPostExecute
            // dismisses it.
            progressDialog = ProgressDialog.show(context, getString(R.string.app_name), "Connecting database ... ", true, false);
        }

        @Override
        protected RTResponse doInBackground(Void... voids) {
            // The token is produced by StringUtils.generateToken at call time, and the last
            // argument is passed as an empty string.
            return service.shareCredit(SessionPrefs.getLoginId(), SessionPrefs.getLoginKey(), msisdn, amount,
                    StringUtils.generateToken(), "");
        }

        @Override
        protected void onPostExecute(RTResponse result) {
            // The check avoids dismissing a dialog that is no longer showing.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A null reply and an empty message both fall back to the maintenance string, so the
            // dialog always has text.
            String message = result == null || TextUtils.isEmpty(result.getsResponseMessage())
                    ? getString(R.string.maintenance) : result.getsResponseMessage();
            new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom))
                    .setTitle(R.string.share_love).setMessage(message)
                    .setPositiveButton(R.string.title_ok, null).create().show();
        }
    }
}
