/*
 * Lists payment channels for bank-in. Each row either opens another screen (BankInUI, DpointsUI,
 * PaymentTopupUI) or calls fetchMessage with a channel message key, which starts a BankInFeeTask
 * for that key. The 7-Eleven, Boost, Razerpay and TNG rows first record their channel in the
 * public paymentMethod field. buildConfirmDialog supplies the confirmation dialog whose OK goes to
 * BankInMessageClickListener.
 */
package com.rt.srs.mobile.activity.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import app.util.SessionPrefs;
import app.util.StringUtils;
import gdsoap.ApiRepository;
import app.ui.listeners.BankInFeeTask;
import app.ui.listeners.BankInMessageClickListener;

import my.srs.topup.R;

public class BankInListUI extends AppCompatActivity {

    public LinearLayout bankInLayout;
    public LinearLayout razerpayLayout;
    public LinearLayout jompayLayout;
    public LinearLayout boostLayout;
    public LinearLayout sevenElevenLayout;
    public LinearLayout tngLayout;
    public LinearLayout googleTopupLayout;
    public LinearLayout billPlzLayout;
    public LinearLayout dpointsLayout;
    public String pendingMethod = "";
    public String paymentMethod = "";
    public String fees = "";
    public String tag = getClass().getName();
    public Context context;
    public ApiRepository apiClient = new ApiRepository();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_in_list_ui);
        context = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        dpointsLayout = (LinearLayout) findViewById(R.id.llDpoints);
        dpointsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Dpoints screen opens only while StringUtils.isDpointsEnabled() is true;
                // otherwise a short toast is shown instead.
                if (StringUtils.isDpointsEnabled()) {
                    Intent i = new Intent(context, DpointsUI.class);
                    context.startActivity(i);
                } else {
                    Toast.makeText(context,"Coming soon!!!",Toast.LENGTH_SHORT).show();
                }
            }
        });

        googleTopupLayout = (LinearLayout) findViewById(R.id.llGoogleTopup);
        // The Google top-up row starts hidden and is made visible only when the environment equals
        // qpaystaging, ignoring case. Even when visible, a click opens PaymentTopupUI only for
        // four fixed MSISDNs, and every other number gets a toast.
        googleTopupLayout.setVisibility(View.GONE);
        googleTopupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, PaymentTopupUI.class);
                if (!SessionPrefs.getMsisdn().equalsIgnoreCase("60100000001") && !SessionPrefs.getMsisdn().equalsIgnoreCase("60100000002") && !SessionPrefs.getMsisdn().equalsIgnoreCase("60100000003") && !SessionPrefs.getMsisdn().equalsIgnoreCase("60100000004")) {
                    Toast.makeText(context,"Coming soon",Toast.LENGTH_SHORT).show();
                } else {
                    context.startActivity(i);
                }
            }
        });

        billPlzLayout = (LinearLayout) findViewById(R.id.llBillPlz);
        billPlzLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // BillPlz and JomPay leave paymentMethod unchanged: empty on first use, or
                // whatever channel an earlier tap on this screen set.
                fetchMessage(BankInListUI.this, "BANKIN-BILLPLZ-MSG");
            }
        });

        if (SessionPrefs.getEnvironment().equalsIgnoreCase("qpaystaging")){
            googleTopupLayout.setVisibility(View.VISIBLE);
        }

        bankInLayout = (LinearLayout) findViewById(R.id.llBankIn);
        bankInLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context,BankInUI.class);
                context.startActivity(i);
            }
        });

        jompayLayout = (LinearLayout) findViewById(R.id.llJompay);
        jompayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchMessage(BankInListUI.this, "BANKIN-JOMPAY-MSG");
            }
        });

        sevenElevenLayout = (LinearLayout) findViewById(R.id.ll7E);
        sevenElevenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paymentMethod = "cash";
                fetchMessage(BankInListUI.this, "BANKIN-7E-MSG");
            }
        });

        boostLayout = (LinearLayout) findViewById(R.id.llBoostwallet);
        boostLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paymentMethod = "BOOST";
                fetchMessage(BankInListUI.this, "BANKIN-BOOST-MSG");
            }
        });

        razerpayLayout = (LinearLayout) findViewById(R.id.llRazerpay);
        razerpayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paymentMethod = "razerpay";
                fetchMessage(BankInListUI.this, "BANKIN-RAZERPAY-MSG");
            }
        });

        tngLayout = (LinearLayout) findViewById(R.id.llTNGWallet);
        tngLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paymentMethod = "TNG-EWALLET";
                fetchMessage(BankInListUI.this, "BANKIN-TNG-MSG");
            }
        });
    }

    /**
     * Static and given the activity explicitly; each tap creates and starts a new BankInFeeTask
     * carrying that channel's message key.
     */
    public static void fetchMessage(BankInListUI activity, String msgKey) {
        BankInFeeTask feeHelper = new BankInFeeTask(activity, msgKey);
        feeHelper.execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and behaves like the back button;
        // every other item goes to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds but does not show a dialog titled with the app name. Because it is non-cancelable and
     * has no negative button, back presses and outside taps do not close it; only OK does, which
     * hands bankAccountType to BankInMessageClickListener.
     */
    public final AlertDialog buildConfirmDialog(String message, String bankAccountType) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AlertDialogCustom))
                .setTitle(getString(R.string.app_name));
        return dialogBuilder.setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.title_ok, new BankInMessageClickListener(this,bankAccountType))
                .create();
    }

}
