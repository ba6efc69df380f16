package com.rt.srs.mobile.activity.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.listeners.LoginLadingDialogListener;
import app.ui.listeners.LoginServerConnectTask;
import app.util.SessionPrefs;
import gdsoap.ApiRepository;

import my.srs.topup.R;

/**
 * Landing screen: the agent enters the code of the agent server to connect to.
 * LoginServerConnectTask looks the code up and fills in the server name, careline and app icon.
 */
public class LoginLadingUI extends AppCompatActivity {

    public String className = getClass().getName();
    public Context appContext;
    public ApiRepository dataHelper = new ApiRepository();
    public ProgressDialog progressDialog;

    public ImageView appIconView;
    public TextView serverNameText;
    public TextView carelineText;
    public EditText serverCodeInput;
    public Button connectButton;
    public LinearLayout loadingLayout;
    public TextView loadingText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Once a server is connected, a later start goes straight to the login screen.
        if (SessionPrefs.isServerConnected()) {
            openLoginScreen();
            return;
        }
        setContentView(R.layout.activity_login_lading);
        appContext = this;

        appIconView = findViewById(R.id.ivAppIcon);
        serverNameText = findViewById(R.id.tvServerName);
        carelineText = findViewById(R.id.tvCareline);
        serverCodeInput = findViewById(R.id.etServerCode);
        connectButton = findViewById(R.id.btnConnect);
        loadingLayout = findViewById(R.id.llLoading);
        loadingText = findViewById(R.id.tvLoading);

        connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String serverCode = serverCodeInput.getText().toString().trim();
                if (TextUtils.isEmpty(serverCode)) {
                    new AlertDialog.Builder(appContext)
                            .setMessage(getString(R.string.pleaseenter) + getString(R.string.server_code))
                            .setPositiveButton(R.string.ok, new LoginLadingDialogListener(LoginLadingUI.this))
                            .show();
                    return;
                }
                new LoginServerConnectTask(LoginLadingUI.this, serverCode).execute();
            }
        });
    }

    /** The login screen follows a connected server; this screen closes as it hands on. */
    public void openLoginScreen() {
        startActivity(new Intent(this, LoginUI.class));
        finish();
    }
}
