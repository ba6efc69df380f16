/*
 * Shows the current session's car insurance quotations in a list and routes taps on them by
 * status. Each time the screen resumes, onResume builds a GET request from the session id and key
 * and adds it to the request queue created in initViews. Its response and error listeners receive
 * this activity. A tap reads the quotation at the tapped position: READY, PAID and INPROGRESS open
 * the details screen with a shared-element transition, and any other status shows a snackbar that
 * stays until dismissed. The floating button starts a new quotation flow and forwards the pId
 * extra.
 */
package com.rt.srs.mobile.activity.ui;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.rt.srs.mobile.object.CarQuotationRequestObj;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import app.srs.ui.AppConfig;
import app.util.SessionPrefs;
import app.ui.listeners.CarQuotationResponseHandler;
import app.ui.listeners.CarQuotationErrorListener;
import app.ui.listeners.BaseSrsActivity;
import app.ui.adapter.TransactionAdapter;
import my.srs.topup.R;

import java.util.List;

public class CarQuotationList extends BaseSrsActivity {

    public TransactionAdapter<CarQuotationRequestObj> adapter;
    /**
     * Must stay in the same order as the rows shown, because onItemClick looks a quotation up by
     * its row position.
     */
    public List<CarQuotationRequestObj> quotations;
    /**
     * Taken from the launching intent and may be null if it carried no extras; the floating button
     * reads pId from it.
     */
    public Bundle extras;
    public ListView listView;
    public TextView emptyView;

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_quotation_list;
    }

    @Override
    public void initViews() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Quotation List");
        // Kept so the anonymous listeners below can build intents without naming the outer class.
        context = this;
        // Created once here and reused by every onResume request.
        requestQueue = Volley.newRequestQueue(this);
        extras = getIntent().getExtras();

        listView = findViewById(R.id.rvQuolist);
        emptyView = (TextView) findViewById(R.id.tvEmpty);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int position, long l) {
                CarQuotationRequestObj obj = quotations.get(position);
                Snackbar snackbar;
                // Status checks ignore case, so "pending" and "PENDING" take the same branch.
                if (obj.getStatus().equalsIgnoreCase("PENDING")) {
                    snackbar = Snackbar.make(v, obj.getRespVehicleRegNo() + " quotation not ready yet", Snackbar.LENGTH_INDEFINITE)
                            .setActionTextColor(getResources().getColor(R.color.primary));
                    // A final copy lets the anonymous OK listener capture the snackbar; with
                    // LENGTH_INDEFINITE, pressing OK is the only way it closes.
                    final Snackbar finalSnackbar = snackbar;
                    snackbar.setAction("OK", new View.OnClickListener() {
                        public void onClick(View view) {
                            finalSnackbar.dismiss();
                        }
                    });
                    snackbar.show();
                } else {
                    if (obj.getStatus().equalsIgnoreCase("READY")) {

                        // The quotation goes to the details screen under the key "carQuo"; tvTitle
                        // and tvChkStatus in the tapped row are paired with the transition names
                        // of the same text.
                        Intent intent = new Intent(context, CarQuoDetailsUI.class);
                        intent.putExtra("carQuo", obj);
                        Bundle bundle = ActivityOptions.makeSceneTransitionAnimation(CarQuotationList.this,
                                Pair.create(v.findViewById(R.id.tvTitle), "tvTitle"),
                                Pair.create(v.findViewById(R.id.tvChkStatus), "tvChkStatus"))
                                .toBundle();
                        CarQuotationList.this.startActivity(intent, bundle);

                    } else if (obj.getStatus().equalsIgnoreCase("PAID")) {

                        Intent intent = new Intent(context, CarQuoDetailsUI.class);
                        intent.putExtra("carQuo", obj);
                        Bundle bundle = ActivityOptions.makeSceneTransitionAnimation(CarQuotationList.this,
                                Pair.create(v.findViewById(R.id.tvTitle), "tvTitle"),
                                Pair.create(v.findViewById(R.id.tvChkStatus), "tvChkStatus"))
                                .toBundle();
                        CarQuotationList.this.startActivity(intent, bundle);
                    } else if (obj.getStatus().equalsIgnoreCase("INPROGRESS")) {

                        Intent intent = new Intent(context, CarQuoDetailsUI.class);
                        intent.putExtra("carQuo", obj);
                        // Only this branch sets the transition names on the row's views before
                        // building the transition options.
                        v.findViewById(R.id.tvTitle).setTransitionName("tvTitle");
                        v.findViewById(R.id.tvChkStatus).setTransitionName("tvChkStatus");
                        Bundle bundle = ActivityOptions.makeSceneTransitionAnimation(CarQuotationList.this,
                                Pair.create(v.findViewById(R.id.tvTitle), "tvTitle"),
                                Pair.create(v.findViewById(R.id.tvChkStatus), "tvChkStatus"))
                                .toBundle();
                        CarQuotationList.this.startActivity(intent, bundle);
                    } else {
                        // Covers every other status, for example "CANCELLED", which gives "<reg
                        // no> quotation has been CANCELLED".
                        snackbar = Snackbar.make(v, obj.getRespVehicleRegNo() + " quotation has been " + obj.getStatus(), Snackbar.LENGTH_INDEFINITE)
                                .setActionTextColor(getResources().getColor(R.color.primary));
                        final Snackbar finalSnackbar = snackbar;
                        snackbar.setAction("OK", new View.OnClickListener() {
                            public void onClick(View view) {
                                finalSnackbar.dismiss();
                            }
                       });
                        snackbar.show();
                    }
                }
            }
        });
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CarInsuranceV2UI.class);
                // The pId received by this screen is passed on unchanged; this call needs extras
                // to be non-null.
                intent.putExtra("pId", extras.getString("pId"));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        // fetch the quotation list for the current session
        String reqUrl = AppConfig.local("http://203.0.113.10:8238/service/api/" + "Insurance/Quolist/" + SessionPrefs.getSessionId() + "/" + SessionPrefs.getSessionKey());
        // The response goes to CarQuotationResponseHandler and failures go to
        // CarQuotationErrorListener, both given this activity. Because this runs on every resume,
        // the list is fetched again after returning from the details or new-quotation screens.
        JsonArrayRequest quotationsRequest = new JsonArrayRequest(Request.Method.GET, reqUrl, null, new CarQuotationResponseHandler(this), new CarQuotationErrorListener(this));
        requestQueue.add(quotationsRequest);
        super.onResume();
    }

}
