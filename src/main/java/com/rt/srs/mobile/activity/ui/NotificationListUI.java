package com.rt.srs.mobile.activity.ui;

import android.os.Bundle;

import d.b.c.j_2;

import my.srs.topup.R;

/**
 * Shows the notification list layout only. No views are bound here.
 */
public class NotificationListUI extends j_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_list_ui);
    }
}
