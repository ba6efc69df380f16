/*
 * Shows the card-payment dealer record saved in session preferences as JSON under "FasspayDealer",
 * and lets the agent refresh it or start a card payment. initViews finds the views and wires both
 * buttons. initData then fills the four fields from the saved record, showing blanks and a
 * contact-the-admin status when none is saved. The first initData call also requests
 * getFasspayInfo once.
 */
package com.rt.srs.mobile.activity.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rt.srs.mobile.object.FasspayDealerObj;

import app.ui.listeners.BaseSrsActivity;
import app.util.FasspayPayment;
import app.util.SessionPrefs;
import app.util.SettingsUtil;
import my.srs.topup.R;

/**
 * The agent's card-payment (Fasspay mPOS) setting: shows the dealer record the payment API holds
 * for the agent (fetched through getFasspayInfo) and starts a card payment.
 */
public class FasspaySettingUI extends BaseSrsActivity {

    public TextView outletText, dealerIdText, dealerStatusText, terminalText;
    public Button refreshButton, paymentButton;
    /**
     * Limits the automatic refresh to one request per screen instance; later initData calls only
     * redraw from the saved record.
     */
    public boolean infoRequested = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fasspay_setting_ui;
    }

    @Override
    public void initViews() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        outletText = findViewById(R.id.tvOutletName);
        dealerIdText = findViewById(R.id.tvDealerId);
        dealerStatusText = findViewById(R.id.tvDealerStatus);
        terminalText = findViewById(R.id.tvTid);
        refreshButton = findViewById(R.id.btnRefresh);
        paymentButton = findViewById(R.id.btnCardPayment);
        refreshButton.setOnClickListener(this::getFasspayInfo);
        paymentButton.setOnClickListener(view -> FasspayPayment.showFasspayPayment(context, view));
    }

    @Override
    public void initData() {
        String json = SessionPrefs.getPref("FasspayDealer");
        // An empty preference leaves dealer null without parsing, so every field below takes its
        // fallback text.
        FasspayDealerObj dealer = SettingsUtil.isEmpty(json) ? null : new Gson().fromJson(json, FasspayDealerObj.class);
        outletText.setText(dealer == null ? "" : dealer.getOutletName());
        dealerIdText.setText(dealer == null ? "" : dealer.getId());
        dealerStatusText.setText(dealer == null ? getString(R.string.pleasecontactadmin) : dealer.getStatus());
        terminalText.setText(dealer == null ? "" : String.valueOf(dealer.getTid()));
        if (!infoRequested) {
            infoRequested = true;
            getFasspayInfo(refreshButton);
        }
    }
}
