/*
 * Reads a credit type from its intent, fills both date fields with today and loads at once, then
 * loads again each time Search is pressed. load checks the date order and picks the loader by
 * type. CreditTxLoader copies the dates and credentials into the activity's fields on the main
 * thread before its background call reads them.
 */
package com.rt.srs.mobile.activity.ui;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.rt.srs.mobile.object.CustomerTopupTx;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.ui.adapter.CustomerTopupTxAdapter;
import app.ui.adapter.TransactionAdapter;
import app.ui.listeners.BaseSrsActivity;
import app.ui.listeners.CustomerTopupTxLoadTask;
import app.util.SessionPrefs;
import my.srs.topup.R;

/**
 * Transaction report of one credit type (extra sCreditType: TOPUP, RECEIVED, TRANSFERRED or
 * REFUNDTX) between two dates (yyyy-MM-dd, today by default). Refunds load through
 * CustomerTopupTxLoadTask into a TransactionAdapter; the other types into a CustomerTopupTxAdapter.
 */
public class CustomerTopupTxReportUI extends BaseSrsActivity {

    public String logTag = getClass().getName();
    public String creditType, userName, password, startDate, endDate;
    public EditText startDateView, endDateView;
    public ListView listView;
    public TransactionAdapter refundAdapter;
    public CustomerTopupTxAdapter topupTxAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_topup_tx_report_ui;
    }

    @Override
    public void initViews() {
        // Missing extras and a missing key both fall back to TOPUP.
        creditType = intentExtras != null ? intentExtras.getString("sCreditType", "TOPUP") : "TOPUP";
        getSupportActionBar().setTitle(creditType + " Report");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressBar = (ProgressBar) findViewById(R.id.pBar);
        startDateView = findViewById(R.id.edStartDate);
        endDateView = findViewById(R.id.edEndDate);
        listView = findViewById(R.id.lvTopupTx);
        Button searchButton = findViewById(R.id.btnSearch);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                load();
            }
        });
    }

    @Override
    public void initData() {
        // The zero-padded yyyy-MM-dd form is what lets load compare the two dates as plain
        // strings.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        startDateView.setText(today);
        endDateView.setText(today);
        load();
    }

    public void load() {
        // Compared as strings, which orders zero-padded yyyy-MM-dd dates by time; equal start and
        // end dates pass.
        if (endDateView.getText().toString().compareTo(startDateView.getText().toString()) < 0) {
            endDateView.setError("End date must not be before the start date");
        } else if ("REFUNDTX".equals(creditType)) {
            new CustomerTopupTxLoadTask(this).execute(new Void[0]);
        } else {
            new CreditTxLoader().execute();
        }
    }

    /** Loads the credit movements of this screen's type into a CustomerTopupTxAdapter. */
    public class CreditTxLoader extends AsyncTask<Void, Void, List<CustomerTopupTx>> {

        @Override
        public void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            // Dates and credentials are copied here on the main thread, because doInBackground
            // must not touch the views.
            startDate = startDateView.getText().toString();
            endDate = endDateView.getText().toString();
            userName = SessionPrefs.getUserName();
            password = SessionPrefs.getPassword();
        }

        @Override
        public List<CustomerTopupTx> doInBackground(Void... params) {
            return apiClient.fetchCustomerTopupTx(userName, password, creditType, startDate, endDate);
        }

        @Override
        public void onPostExecute(List<CustomerTopupTx> items) {
            progressBar.setVisibility(View.GONE);
            // An empty result still gets a new adapter below, so rows from an earlier search are
            // cleared.
            if (items.isEmpty()) {
                Toast.makeText(context, "No record found!", Toast.LENGTH_SHORT).show();
            }
            topupTxAdapter = new CustomerTopupTxAdapter(context, items);
            listView.setAdapter(topupTxAdapter);
        }
    }
}
