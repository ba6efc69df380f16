/*
 * Shows terms and conditions that the user must accept or reject. The accept button stays disabled
 * until the checkbox is checked. Accepting clears the newTermsAndConditions flag in SessionPrefs
 * and returns RESULT_OK, and rejecting returns RESULT_CANCELED. The back key is ignored, so one of
 * the two buttons is the only way out.
 */
package com.rt.srs.mobile.activity.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;

import app.util.SessionPrefs;

import my.srs.topup.R;

public class TnCUI extends Activity {
    public Button acceptButton;
    public Button rejectButton;
    public CheckBox termsCheckBox;

    @Override
    public void onBackPressed() {
        // do nothing on back button press
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tn_cui);

        rejectButton = (Button) findViewById(R.id.btnReject);

        acceptButton = (Button) findViewById(R.id.btnAccept);
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on the shared SessionPrefs.editor already being set up; the flag is
                // committed before the result is returned.
                SessionPrefs.editor.putBoolean("newTermsAndConditions", false);
                SessionPrefs.editor.commit();

                Intent returnIntent = new Intent();
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });

        rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                setResult(RESULT_CANCELED, returnIntent);
                finish();
            }
        });

        acceptButton.setEnabled(false);
        termsCheckBox = (CheckBox) findViewById(R.id.chkTNC);
        termsCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling first and re-enabling only when checked keeps the button in step with
                // the box on every click, whether ticking or unticking.
                acceptButton.setEnabled(false);

                // Is the view checked?
                boolean checked = ((CheckBox) v).isChecked();

                if (checked)
                    acceptButton.setEnabled(true);
            }
        });
    }
}
