/*
 * Shows the screen opened after the registration SMS: it sets up a WebView and starts a
 * ContentLoadTask for "SIGNUPDETAIL".
 */
package com.rt.srs.mobile.activity.ui;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import gdsoap.ApiRepository;
import app.srs.mobile.core.ui.listeners.ContentLoadTask;

import my.srs.topup.R;

public class SignupBankInDetailUI extends FragmentActivity {
    public WebView bankInDetailWebView;
    public ApiRepository bankInDetailModel = new ApiRepository();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_bank_in_detail_ui);
        bankInDetailWebView =  (WebView) findViewById(R.id.wvBankInDetail);
        // Started after the layout and bankInDetailWebView are set, so both exist when the task
        // begins. The task object is not kept.
        new ContentLoadTask(this,"SIGNUPDETAIL").execute();

    }
}
