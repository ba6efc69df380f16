/*
 * Shows the notification list layout and nothing more, with no data or listeners set up here.
 */
package com.rt.srs.mobile.activity.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import my.srs.topup.R;

public class NotificationListUI extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list_ui);
    }
}
