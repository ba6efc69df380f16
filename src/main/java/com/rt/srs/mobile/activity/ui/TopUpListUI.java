/*
 * Lists the products of one category in a grid. The launching intent's "mCategory" extra picks the
 * toolbar title, the product list from SessionPrefs and the mode string given to ProductAdapter.
 * Top-up products in "HOME" mode are loaded first as the default, and any later category check
 * that matches replaces them. Taps on a grid item go to ProductDetailClickListener, and the
 * toolbar's home button acts as back.
 */
package com.rt.srs.mobile.activity.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.widget.Toolbar;

import com.rt.srs.mobile.component.ScrollTextView;
import com.rt.srs.mobile.object.ProductInfo;

import androidx.appcompat.app.AppCompatActivity;

import app.srs.ui.AppConfig;
import app.listener.click.ProductDetailClickListener;
import app.ui.adapter.ProductAdapter;
import app.util.SessionPrefs;

import java.util.ArrayList;
import java.util.List;

import my.srs.topup.R;

public class TopUpListUI extends AppCompatActivity {
    public Context context;
    public String category;

    public List<ProductInfo> products = new ArrayList<ProductInfo>();
    public ProductAdapter adapter;
    public GridView productGrid;
    public ScrollTextView scrollText;
    public String className = this.getClass().getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up_list_ui);
        context = this;
        // The extras and the "mCategory" value must be present, because category is compared with
        // equalsIgnoreCase below and a null would throw.
        Bundle extras = getIntent().getExtras();
        category = extras.getString("mCategory");

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        //Scroll Text Initialization
        scrollText = (ScrollTextView) findViewById(R.id.scrolltext);
        scrollText.setText(AppConfig.welcomeMessage);
        scrollText.startMarquee();
        // The marquee is started but the view is then hidden, so the welcome message is not shown.
        scrollText.setVisibility(View.GONE);

        productGrid = (GridView) findViewById(R.id.lvProduct);
        //Category
        getSupportActionBar().setTitle(getString(R.string.home_topup));
        // Used when no later check matches. The category values below all differ, so at most one
        // check replaces this default; for example, "pin" and "PIN" both load the pin list.
        products = SessionPrefs.getTopUpProducts();
        adapter = new ProductAdapter(context, products, "HOME");

        if (category.equalsIgnoreCase("INTERNATIONAL")) {
            getSupportActionBar().setTitle(getString(R.string.home_topup_international));
            products = SessionPrefs.getInternationalProducts();
            adapter = new ProductAdapter(context, products, "INTERNATIONAL");
        }

        if (category.equalsIgnoreCase("GAMES")) {
            getSupportActionBar().setTitle(getString(R.string.home_games));
            products = SessionPrefs.getGameProducts();
            // An empty games list keeps the default top-up adapter, so the grid then shows top-up
            // products under the games title.
            if (products.size() > 0)
                adapter = new ProductAdapter(context, products, "HOME");
        }

        if (category.equalsIgnoreCase("PIN")) {
            getSupportActionBar().setTitle(getString(R.string.home_pin));
            products = SessionPrefs.getPinProducts();
            adapter = new ProductAdapter(context, products, "HOME");
        }
        if (category.equalsIgnoreCase("DATA")) {
            getSupportActionBar().setTitle(getString(R.string.home_topup_Data));
            products = SessionPrefs.getDataProducts();
            adapter = new ProductAdapter(context, products, "HOME");
        }


        //Service Provider Category
        if (category.equalsIgnoreCase("BILL")) {
            getSupportActionBar().setTitle(getString(R.string.home_paybill));
            products = SessionPrefs.getBillProducts();
            // The bill, assessment and SIM pack lists all use the "BILL" adapter mode.
            adapter = new ProductAdapter(context, products, "BILL");
        }

        if (category.equalsIgnoreCase("ACCESSMENT")) {
            getSupportActionBar().setTitle(getString(R.string.home_accessment));
            products = SessionPrefs.getAccessmentProducts();
            adapter = new ProductAdapter(context, products, "BILL");
        }


        if (category.equalsIgnoreCase("PRODUCT")) {
            getSupportActionBar().setTitle(getString(R.string.buyproduct_simpack));
            products = SessionPrefs.getSimPackProducts();
            adapter = new ProductAdapter(context, products, "BILL");
        }

        if (category.equalsIgnoreCase("EWALLET")) {
            getSupportActionBar().setTitle(getString(R.string.home_wallet));
            // products still holds the list loaded as the default, so this single wallet entry is
            // appended to it. The entry has id 9001 and amounts 10, 20, 30, 50 and 100, and the
            // adapter runs in "EWALLET" mode.
            ProductInfo ewallet = new ProductInfo(9001, "mCash Wallet", "mcash", "10,20,30,50,100", "", "mCash Wallet Topup", "", "ACTIVE", "10", "12", "0", "", "","WALLET");
            products.add(ewallet);
            adapter = new ProductAdapter(context, products, "EWALLET");
        }


        productGrid.setAdapter(adapter);

        productGrid.setOnItemClickListener(new ProductDetailClickListener(context));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Always returns true, so every menu item counts as handled, but only the home item
        // triggers back navigation.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}
