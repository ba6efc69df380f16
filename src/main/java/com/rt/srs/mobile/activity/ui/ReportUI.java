/*
 * Fetches and shows a sales report. The search button checks both dates, copies the session
 * credentials and dates into reportRequest, and starts ReportTask with the activity. The report
 * arrives as JSON text in reportResult. onPrepareOptionsMenu parses it with Gson into AgentSales
 * rows, fills the list and shows their sum. Until reportResult is set, the menu hook does only the
 * default work.
 */
package com.rt.srs.mobile.activity.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rt.srs.mobile.object.AgentSales;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.ui.adapter.AgentSalesAdapter;
import app.ui.listeners.ReportTask;
import app.util.SessionPrefs;
import gdsoap.ApiRepository;
import my.srs.topup.R;

/**
 * Sales report: the agent's sales per product between two dates (yyyy-MM-dd, today by default)
 * and their total. ReportTask fetches it; the list is filled when the menu is next prepared.
 */
public class ReportUI extends AppCompatActivity {

    public Context context;
    public ProgressDialog progressDialog;
    public ApiRepository reportService = new ApiRepository();
    /**
     * One request object is reused, and each valid search overwrites all four fields.
     */
    public ReportRequest reportRequest = new ReportRequest();
    public String reportResult;

    public EditText startDateEdit, endDateEdit;
    public ListView salesListView;
    public TextView totalSalesText;

    /** The credentials and date range of one report request. */
    public static class ReportRequest {
        public String sClientUserName, sClientPassword, sSDate, sEDate;

        public String getsClientUserName() { return sClientUserName; }
        public String getsClientPassword() { return sClientPassword; }
        public String getsSDate() { return sSDate; }
        public String getsEDate() { return sEDate; }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_ui);
        context = this;

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Sales Report");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Today's date, formatted in the device's default time zone.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        startDateEdit = findViewById(R.id.edStartDate);
        endDateEdit = findViewById(R.id.edEndDate);
        startDateEdit.setText(today);
        endDateEdit.setText(today);
        salesListView = findViewById(R.id.lvSalesReport);
        totalSalesText = findViewById(R.id.tvTotalSales);

        Button searchButton = findViewById(R.id.btnSearch);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String start = startDateEdit.getText().toString().trim();
                String end = endDateEdit.getText().toString().trim();
                // Checks the digit layout only, so a month such as 13 still passes.
                if (!start.matches("\\d{4}-\\d{2}-\\d{2}")) {
                    startDateEdit.setError("Date as yyyy-MM-dd");
                } else if (!end.matches("\\d{4}-\\d{2}-\\d{2}") || end.compareTo(start) < 0) {
                    endDateEdit.setError("End date must be a yyyy-MM-dd date not before the start date");
                } else {
                    reportRequest.sClientUserName = SessionPrefs.getMsisdn();
                    reportRequest.sClientPassword = SessionPrefs.getPassword();
                    reportRequest.sSDate = start;
                    reportRequest.sEDate = end;
                    // ReportTask gets an empty argument array and reads reportRequest from the
                    // activity instead.
                    new ReportTask(ReportUI.this).execute(new String[0]);
                }
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // This parse runs each time the menu is prepared, rebuilding the adapter and total from
        // reportResult.
        if (reportResult != null) {
            List<AgentSales> sales = new Gson().fromJson(reportResult, new TypeToken<List<AgentSales>>() {}.getType());
            BigDecimal total = BigDecimal.ZERO;
            for (AgentSales sale : sales) {
                // Sums in BigDecimal, then rounds half up to two places for display, so a total of
                // 7 shows as "RM7.00".
                total = total.add(new BigDecimal(sale.getTotalSales()));
            }
            salesListView.setAdapter(new AgentSalesAdapter(context, sales));
            totalSalesText.setText("Total Sales : RM" + total.setScale(2, BigDecimal.ROUND_HALF_UP));
            // An empty report still sets an empty list and a total of 0.00 before the toast.
            if (sales.isEmpty()) {
                Toast.makeText(context, "No record found!", Toast.LENGTH_SHORT).show();
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }
}
