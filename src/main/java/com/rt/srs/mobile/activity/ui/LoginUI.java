/*
 * Signs the agent in to the connected server and hands on to the main screen. onCreate points the
 * SOAP client at the saved server address, uses the device id as session key, and fills in the
 * saved mobile number and login colour. While the terms are not yet accepted, it also opens the
 * terms screen for a result. login checks both inputs, shows a progress dialog that cannot be
 * cancelled, and runs DeviceLoginTask on the thread pool. ProductInfoTask ends the flow by saving
 * the catalogue and calling openMainScreen, and QueryBankInTask stores the bank-in records in
 * session preferences.
 */
package com.rt.srs.mobile.activity.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import java.util.List;


import app.srs.ui.AppConfig;
import app.ui.listeners.DeviceLoginTask;
import app.ui.listeners.LoginEmptyClickListener;
import app.ui.listeners.LoginSubmitListener;
import app.ui.listeners.MovingTextTask;
import app.ui.listeners.ServerSwitchTask;
import app.util.SessionPrefs;
import app.util.StringUtils;
import gdsoap.ApiRepository;

import my.srs.topup.R;

/**
 * Login screen: the agent signs in to the connected agent server with mobile number and password
 * (DeviceLoginTask, then LoginResultHandler: the TAC step on a new device, agent discounts, the
 * bank-in query and the product catalogue), then MainActivity2 opens. The terms (TnCUI) come first
 * until they are accepted; the server can be switched and a forgotten password reset (OTPUI).
 */
public class LoginUI extends AppCompatActivity {
    /**
     * onActivityResult matches this request code to tell the terms screen's answer apart from any
     * other result.
     */
    public static final int TNC_REQUEST = 1;

    public Context context;
    public ApiRepository service;
    public ProgressDialog progressDialog;
    public String mobileNo = "";
    public String password = "";
    /**
     * Holds the device id from StringUtils.getDeviceId, set in onCreate, rather than a value from
     * the server.
     */
    public String sessionKey = "";
    public String serverMode = "";
    public String lastError = "";
    public int clientID;

    public LinearLayout rootLayout;
    public TextView hqText;
    public TextView movingText;
    public EditText mobileInput;
    public EditText passwordInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        // Only a non-empty saved address replaces AppConfig.connectWsdlFallbackUrl, so a first
        // start keeps whatever AppConfig already holds; updateHqVisibility then copies it into the
        // SOAP client.
        if (!TextUtils.isEmpty(SessionPrefs.getServerUrl())) {
            AppConfig.connectWsdlFallbackUrl = SessionPrefs.getServerUrl();
        }
        service = new ApiRepository();
        sessionKey = StringUtils.getDeviceId(this);

        rootLayout = findViewById(R.id.llLogin);
        hqText = findViewById(R.id.tvHq);
        movingText = findViewById(R.id.tvMovingText);
        mobileInput = findViewById(R.id.etMobileNo);
        passwordInput = findViewById(R.id.etPassword);
        mobileInput.setText(SessionPrefs.getMsisdn());
        // Color.parseColor throws on text it cannot read, so it only sees a value that
        // StringUtils.isValidColor accepts; otherwise the layout keeps its own background.
        if (StringUtils.isValidColor(SessionPrefs.getLoginColor())) {
            rootLayout.setBackgroundColor(Color.parseColor(SessionPrefs.getLoginColor()));
        }
        updateHqVisibility();

        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        findViewById(R.id.tvForgotPassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, OTPUI.class));
            }
        });
        findViewById(R.id.tvSwitchServer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSwitchServerDialog();
            }
        });
        findViewById(R.id.btnSignUpNow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SignUpNowUI.class));
            }
        });

        // A missing flag counts as true, so the terms screen opens on the first start and each
        // time this screen is created until the flag is stored as false.
        if (SessionPrefs.getBoolean("newTermsAndConditions", true)) {
            startActivityForResult(new Intent(this, TnCUI.class), TNC_REQUEST);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so the current AppConfig.welcomeMessage appears;
        // setSelected(true) is what lets a marquee TextView scroll.
        movingText.setText(AppConfig.welcomeMessage);
        movingText.setSelected(true);
    }

    /** Declining the terms closes the app at the login screen. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pressing back on the terms screen returns RESULT_CANCELED, so it counts as declining
        // too.
        if (requestCode == TNC_REQUEST && resultCode != RESULT_OK) {
            finish();
        }
    }

    public void login() {
        mobileNo = mobileInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();
        // Both values are trimmed first, so input of only spaces counts as empty; the mobile
        // number is checked before the password, and only the first missing one is reported.
        if (TextUtils.isEmpty(mobileNo)) {
            createMessageDialog(getString(R.string.pleaseenter) + getString(R.string.mobile_no)).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            createMessageDialog(getString(R.string.pleaseenter) + getString(R.string.password)).show();
            return;
        }
        // Each attempt creates a new dialog; because it cannot be cancelled, the agent cannot
        // dismiss it while DeviceLoginTask runs.
        progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(R.string.pleasewait);
        progressDialog.setMessage(getString(R.string.verifying));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // THREAD_POOL_EXECUTOR runs the task alongside other AsyncTasks, unlike
        // AsyncTask.execute(), which queues on the serial executor.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new DeviceLoginTask(this));
    }

    /** The connected server's name, careline and welcome text; after a switch, the new server's address is used. */
    public void updateHqVisibility() {
        // Copies the current address into the SOAP client on every call, which is what lets a
        // server switch take effect without creating a new ApiRepository.
        service.soap.url = AppConfig.connectWsdlFallbackUrl;
        String serverName = SessionPrefs.getServerName();
        // The name and help line are set on two lines either way; the view is hidden when no
        // server name is saved.
        hqText.setVisibility(TextUtils.isEmpty(serverName) ? View.GONE : View.VISIBLE);
        hqText.setText(serverName + "\n" + SessionPrefs.getHelpLine());
        new MovingTextTask(this, SessionPrefs.getSessionToken()).execute();
    }

    /**
     * Returns the dialog without showing it, so callers call show(); the title is the app name
     * kept in session preferences.
     */
    public AlertDialog createMessageDialog(String message) {
        return new AlertDialog.Builder(context)
                .setTitle(SessionPrefs.getAppName())
                .setMessage(message)
                .setPositiveButton(R.string.ok, new LoginEmptyClickListener(this))
                .create();
    }

    /** The TAC sent by SMS to the agent, asked when the server sees a new device. */
    public void showTacDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_tac, null);
        EditText input = view.findViewById(R.id.etTac);
        // Cannot be cancelled, so only Submit or Cancel closes it; Submit hands the TAC field to
        // LoginSubmitListener.
        new AlertDialog.Builder(context)
                .setTitle(R.string.tac_title)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(R.string.submit, new LoginSubmitListener(this, input))
                .setNegativeButton(R.string.cancel, new LoginEmptyClickListener(this))
                .show();
    }

    public void showSwitchServerDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_server_code, null);
        final EditText input = view.findViewById(R.id.etNewServerCode);
        new AlertDialog.Builder(context)
                .setTitle(R.string.switch_server)
                .setView(view)
                .setPositiveButton(R.string.connect, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        String serverKey = input.getText().toString().trim();
                        // An empty code starts no task, and the dialog simply closes.
                        if (!TextUtils.isEmpty(serverKey)) {
                            new ServerSwitchTask(LoginUI.this, serverKey).execute();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new LoginEmptyClickListener(this))
                .show();
    }

    public void openMainScreen() {
        // Login is marked before MainActivity2 starts, and finish removes this screen so back does
        // not return to it.
        SessionPrefs.setLoggedIn(Boolean.TRUE);
        startActivity(new Intent(context, com.rt.srs.mobile.MainActivity2.class));
        finish();
    }

    /** The agent's bank-in records, asked after login and kept for the bank-in screens. */
    public class QueryBankInTask extends AsyncTask<Void, Void, String> {
        @Override
        public String doInBackground(Void... params) {
            // The list is turned into JSON on the background thread, so the UI thread only stores
            // a string.
            return new Gson().toJson(service.fetchBankInList(SessionPrefs.getSessionToken(), SessionPrefs.getUserId()));
        }

        @Override
        public void onPostExecute(String bankIns) {
            SessionPrefs.putString("BankInList", bankIns);
        }
    }

    /** Downloads the product catalogue, keeps it, and then opens the main screen. */
    public class ProductInfoTask extends AsyncTask<Void, Void, List<Object>> {
        @Override
        public List<Object> doInBackground(Void... params) {
            return service.getProducts();
        }

        @Override
        public void onPostExecute(List<Object> products) {
            // An empty catalogue leaves the saved products and the "getProductInfo" flag as they
            // were, but the main screen opens in both cases.
            if (!products.isEmpty()) {
                StringUtils.saveProducts(products);
                SessionPrefs.putBoolean("getProductInfo", false);
            }
            openMainScreen();
        }
    }
}
