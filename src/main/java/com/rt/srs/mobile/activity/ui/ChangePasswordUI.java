/*
 * Lets the user set a new password. initViews wires the submit button, which checks both fields
 * and then passes the confirmed value to PasswordChangeTask together with a
 * PasswordChangeCallback. The task reports back through that callback, and afterChangePassword
 * shows the returned text in a toast.
 */
package com.rt.srs.mobile.activity.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.ui.listeners.BaseSrsActivity;
import app.location.PasswordChangeTask;
import my.srs.topup.R;

public class ChangePasswordUI extends BaseSrsActivity {

    public Toolbar toolbarView;
    public Button submitButton;
    public TextView newPasswordField, confirmPasswordField;

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_password_ui;
    }

    @Override
    public void initViews() {

        // views
        toolbarView = findViewById(R.id.tool_bar);
        // configure views
        setSupportActionBar(toolbarView);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Change Password");

        context = this;

        progressBar = (ProgressBar) findViewById(R.id.pBar);

        newPasswordField = (TextView) findViewById(R.id.edNewPassowrd);
        confirmPasswordField = (TextView) findViewById(R.id.edCNewPassowrd);
        submitButton = (Button) findViewById(R.id.btnSubmit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Length is counted before trimming, so spaces count toward the 8-character
                // minimum; the match check below trims both sides, so "abcd1234 " matches
                // "abcd1234".
                if (newPasswordField.getText().length() < 8) {
                    newPasswordField.setError("Please enter Min 8 digit");
                    newPasswordField.requestFocus();
                } else if (confirmPasswordField.getText().length() < 8) {
                    confirmPasswordField.setError("Please enter Min 8 digit");
                    confirmPasswordField.requestFocus();
                } else if (!confirmPasswordField.getText().toString().trim().equals(newPasswordField.getText().toString().trim())) {
                    confirmPasswordField.setError("Confirm new password not match.");
                    confirmPasswordField.requestFocus();
                } else {
                    // Only the confirm field's untrimmed text is sent, as a one-element array.
                    String[] passwords = new String[]{confirmPasswordField.getText().toString()};
                    // The callback is an inner instance, so it can use this activity's context
                    // when the task reports back.
                    new PasswordChangeTask(context, new PasswordChangeCallback()).execute(passwords);
                }
            }
        });

    }

    /**
     * Non-static so it can reach the activity's context for the toast.
     */
    public class PasswordChangeCallback implements PasswordChangeTask.PasswordChangeListener {

        @Override
        public void beforeChangePassword() {
        }

        @Override
        public void afterChangePassword(String result) {
            String pwdState = "Password Change: ";

            if (result == null) {
                pwdState += "error";
            }
            else {
                pwdState += "error";
            }

            // Shows the task's result text as returned.
            Toast.makeText(context, result, Toast.LENGTH_LONG).show();
        }
    }
}
