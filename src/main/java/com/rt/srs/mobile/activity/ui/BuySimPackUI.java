/*
 * Lists the products stored in SessionPrefs under a Buy Sim Pack toolbar that has an up button,
 * with the welcome message scrolling as a marquee. onCreate binds that list to a
 * ProductNameAdapter. Row taps go to a ProductDetailClickListener that is given only this context.
 */
package com.rt.srs.mobile.activity.ui;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.rt.srs.mobile.component.ScrollTextView;
import com.rt.srs.mobile.object.ProductInfo;

import androidx.appcompat.app.AppCompatActivity;

import app.srs.ui.AppConfig;
import app.listener.click.ProductDetailClickListener;
import app.ui.adapter.ProductNameAdapter;
import app.util.SessionPrefs;

import java.util.ArrayList;
import java.util.List;

import my.srs.topup.R;

public class BuySimPackUI extends AppCompatActivity {
    public Context mContext;
    /**
     * Replaced in onCreate by the SessionPrefs list before any adapter is created, so this empty
     * list is never shown.
     */
    public List<ProductInfo> productInfos = new ArrayList();
    public ProductNameAdapter productAdapter = null;
    public String logTag = getClass().getName();
    public ListView listView = null;

    public ScrollTextView scrollText = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_sim_pack_ui);
        this.mContext = this;
        Toolbar myToolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setTitle("Buy Sim Pack");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.scrollText = (ScrollTextView) findViewById(R.id.scrolltext);
        this.scrollText.setText(AppConfig.welcomeMessage);
        this.scrollText.startMarquee();
        this.listView = (ListView) findViewById(R.id.lvProduct);
        // Read on every onCreate, so the rows reflect whatever SessionPrefs holds when the screen
        // opens.
        this.productInfos = SessionPrefs.getProductInfos();
        this.productInfos.toString();
        this.productAdapter = new ProductNameAdapter(this.mContext, this.productInfos);
        this.listView.setAdapter(this.productAdapter);
        this.listView.setOnItemClickListener(new ProductDetailClickListener(this.mContext));
    }
}
