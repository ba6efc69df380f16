/*
 * Shows the agent's product discount rates and lets a tapped row fetch that product's rebates.
 * onCreate binds AgentProductDiscountAdapter to the discounts list and starts AgentInfoLoader with
 * this activity. A row tap takes the adapter's current list, keeps the tapped entry in
 * selectedDiscount and, for a positive product id, starts AgentRebateTask for that product.
 */
package com.rt.srs.mobile.activity.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.rt.srs.mobile.object.AgentProductDiscount;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.adapter.AgentProductDiscountAdapter;
import app.ui.adapter.AgentProductRebateAdapter;
import app.ui.listeners.AgentInfoLoader;
import app.ui.listeners.AgentRebateTask;
import gdsoap.ApiRepository;

import java.util.ArrayList;
import java.util.List;

import my.srs.topup.R;

public class AgentInfoUI extends AppCompatActivity {

    public Context context;
    public ListView discountListView;
    public AgentProductDiscountAdapter discountAdapter;
    public String tag = getClass().getName();
    public List<AgentProductDiscount> discounts = new ArrayList<>();
    public ProgressDialog progressDialog;
    public ApiRepository helper = new ApiRepository();
    public AgentProductDiscount selectedDiscount = new AgentProductDiscount();
    public AgentProductRebateAdapter rateHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_agent_info);

        context = this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Discount Rate");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        discountListView = (ListView) findViewById(R.id.lvAgentProductInfo);
        discountAdapter = new AgentProductDiscountAdapter(context,discounts,discountCallback);
        discountListView.setAdapter(discountAdapter);

        discountListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // discounts is re-read from the adapter at tap time, so position indexes the list
                // the adapter is actually displaying.
                discounts = discountAdapter.discounts;
                selectedDiscount = discounts.get(position);

                // Entries with a product id of zero or less start no rebate request.
                if (selectedDiscount.getProductId() > 0){
                    int productId = selectedDiscount.getProductId();
                    AgentRebateTask task = new AgentRebateTask(AgentInfoUI.this,productId);
                    task.execute();
                }
            }
        });

        AgentInfoLoader task = new AgentInfoLoader(this);
        task.execute();
    }

    /**
     * Field initialisers run before onCreate even though this one appears later in the file, so
     * the adapter built in onCreate receives this instance rather than null.
     */
    public AgentProductDiscountAdapter.DiscountCallback discountCallback = new AgentProductDiscountAdapter.DiscountCallback() {

    };
}
