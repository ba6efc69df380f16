/*
 * Builds a gateway payment address for the channel passed in the intent and opens it in WebViewUI.
 * initData shows the channel and fee from the extras. When an amount has been entered, the submit
 * button fills a MolPayObj with an order id, the amount and the agent's session details. Those
 * fields are then added as query parameters to the page address, which is passed on as
 * redirect_url.
 */
package com.rt.srs.mobile.activity.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.rt.srs.mobile.object.MolPayObj;

import app.srs.ui.AppConfig;
import app.ui.listeners.BaseSrsActivity;
import app.util.SessionPrefs;
import my.srs.topup.R;

/**
 * Top-up through the MolPay (Razer) gateway for the way chosen on the top-up menu (mCategory,
 * channel mp_channel, fee): the agent enters the amount and the gateway's payment page opens.
 */
public class MolPayUI extends BaseSrsActivity {

    public TextView categoryText, feeText;
    public EditText amountEdit;
    public Button submitButton;
    public MolPayObj molPay;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mol_pay_ui;
    }

    @Override
    public void initViews() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        categoryText = findViewById(R.id.tvCategory);
        feeText = findViewById(R.id.tvFee);
        amountEdit = findViewById(R.id.edBankInAmount);
        submitButton = findViewById(R.id.btnSubmit);
    }

    @Override
    public void initData() {
        // Missing extras give an empty channel and empty fee text instead of a crash.
        String channel = intentExtras == null ? "" : intentExtras.getString("mp_channel", "");
        categoryText.setText(channel);
        feeText.setText(intentExtras == null ? "" : "Fee: " + intentExtras.getString("fees", ""));
        submitButton.setOnClickListener(view -> {
            // Only emptiness is checked; the amount text is sent as typed.
            if (TextUtils.isEmpty(amountEdit.getText())) {
                amountEdit.setError("Please Insert Amount");
                return;
            }
            molPay = new MolPayObj();
            // The order id is the user id, a dash and the current time in milliseconds; for
            // example, user 42 at 1234 ms gives "42-1234".
            molPay.setOrderid(SessionPrefs.getUserId() + "-" + System.currentTimeMillis());
            molPay.setAmount(amountEdit.getText().toString());
            molPay.setBill_name(SessionPrefs.getCustomerName());
            molPay.setBill_email(SessionPrefs.getCustomerEmail());
            molPay.setBill_mobile(SessionPrefs.getMsisdn());
            molPay.setBill_desc("SRS top-up " + channel);
            molPay.setCountry("MY");
            // The path ends with the app code and then the channel; appendQueryParameter encodes
            // each value, so spaces or an @ in a name or e-mail are carried intact.
            String url = Uri.parse(AppConfig.local("https://www.onlinepayment.com.my/MOLPay/pay/" + AppConfig.appCode + "/" + channel))
                    .buildUpon().appendQueryParameter("orderid", molPay.getOrderid()).appendQueryParameter("amount", molPay.getAmount())
                    .appendQueryParameter("bill_name", molPay.getBill_name()).appendQueryParameter("bill_email", molPay.getBill_email())
                    .appendQueryParameter("bill_mobile", molPay.getBill_mobile()).appendQueryParameter("bill_desc", molPay.getBill_desc())
                    .appendQueryParameter("country", molPay.getCountry()).build().toString();
            Intent intent = new Intent(context, WebViewUI.class);
            // WebViewUI receives the complete address, parameters included, as the single
            // redirect_url extra.
            intent.putExtra("redirect_url", url);
            startActivity(intent);
        });
    }
}
