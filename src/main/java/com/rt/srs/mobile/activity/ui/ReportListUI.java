/*
 * Shows a fixed list of report names under a toolbar with a scrolling welcome banner. Taps on a
 * row go to ReportItemClickListener, which receives this activity's context.
 */
package com.rt.srs.mobile.activity.ui;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.rt.srs.mobile.component.ScrollTextView;

import app.srs.ui.AppConfig;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.adapter.StringListAdapter;
import app.listener.click.ReportItemClickListener;

import java.util.ArrayList;
import java.util.List;

import my.srs.topup.R;

public class ReportListUI extends AppCompatActivity {

  public Context context;

  public ScrollTextView scrollText;
  public ListView reportListView;

  public StringListAdapter reportAdapter;
  public List<String> reportItems = new ArrayList<>();
  public ReportItemClickListener reportItemClickListener;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_report_list_ui);

    context = this;

    Toolbar toolbar = findViewById(R.id.tool_bar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setTitle("Report List");
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    scrollText = findViewById(R.id.scrolltext);
    // The banner text is read once from AppConfig.welcomeMessage at creation, so later changes to
    // it do not show until the screen is created again.
    scrollText.setText(AppConfig.welcomeMessage);
    scrollText.startMarquee();

    reportListView = findViewById(R.id.lvReportList);
    // Rows appear in the order they are added, and that order sets the position the click listener
    // receives for each row.
    reportItems.add("User Topup Tx Report");
    reportItems.add("Sales Report");
    reportItems.add("Credit Transferred Report");
    reportItems.add("Credit Received Report");
    reportItems.add("User Topup Tx Report");
    reportItems.add("Refund Tx Report");
    reportAdapter = new StringListAdapter(context, reportItems, true, false);
    reportListView.setAdapter(reportAdapter);

    reportItemClickListener = new ReportItemClickListener(context);
    reportListView.setOnItemClickListener(reportItemClickListener);


  }
}
