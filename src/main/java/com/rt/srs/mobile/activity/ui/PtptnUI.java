package com.rt.srs.mobile.activity.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rt.srs.mobile.SRSApp;
import com.rt.srs.mobile.object.ProductInfo;

import androidx.recyclerview.widget.DividerItemDecoration;

import com.google.gson.Gson;
import app.util.ProductListType;
import app.util.SessionPrefs;
import app.ui.listeners.BaseSrsActivity;
import app.ui.adapter.ProductInfoAdapter;
import app.listener.OnItemClickListener;
import com.rt.srs.mobile.printer.bluetooth.BluetoothPrinter;
import app.payment.PrinterPicker;

import java.util.ArrayList;
import java.util.List;

import my.srs.topup.R;

public class PtptnUI extends BaseSrsActivity {

   public RecyclerView productList;
   public List<ProductInfo> productInfos = new ArrayList<>();

    public BluetoothPrinter printer = null;
    public ProductInfoAdapter productAdapter;


    @Override
    public void initData() {
        productInfos = new ArrayList<ProductInfo>();
        Gson gson = new Gson();

        // Loan products are cached as JSON in the session preferences
        SharedPreferences prefs = SessionPrefs.prefs;
        // Parsed from the cached "loan" JSON; this list replaces the one created above and is the
        // list the adapter and click listener index into. With nothing cached the list is empty.
        productInfos = gson.fromJson(prefs != null ? prefs.getString("loan", "[]") : "[]", new ProductListType().getType());

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        productList.setLayoutManager(mLayoutManager);

        // Adapter positions map directly onto productInfos, so the click listener reads the same
        // list.
        productAdapter = new ProductInfoAdapter(productInfos,"HOME", context, new ProductClickListener(),true);
        productList.setAdapter(productAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(productList.getContext(), DividerItemDecoration.VERTICAL);
        productList.addItemDecoration(dividerItemDecoration);

    }
    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void initViews() {
        // Both context and productList are assigned here and read by initData and the click
        // listener.
        context = this;
        setTitle("LOANS");

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        productList = findViewById(R.id.rcvProductList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ptptn_ui;
    }


    /**
     * Callback listener when Item click
     */
    private class ProductClickListener implements OnItemClickListener {

        @Override
        public void onItemClick(View view, int pos) {

            try {
                // An out-of-range pos throws, and the catch below turns the click into a no-op.
                ProductInfo product = productInfos.get(pos);
                Intent intent = new Intent(PtptnUI.this.context, UltilitiesBillDetailUI.class);
                // Loan products open the shared bill detail screen under the UTILITIES category.
                intent.putExtra("CATEGORY", "UTILITIES");
                intent.putExtra("ProductCategory", product.getCategory());
                intent.putExtra("Denomination", product.getDenomination());
                intent.putExtra("Description", product.getDescription());
                intent.putExtra("Instruction", product.getInstruction());
                intent.putExtra("Keyword", product.getKeyword());
                intent.putExtra("Name", product.getName());
                intent.putExtra("MaxLen", product.getMaxLen());
                intent.putExtra("MinLen", product.getMinLen());
                // Sent as a String, so the receiving screen must read pId as a string extra.
                intent.putExtra("pId", String.valueOf(product.getpId()));

                // Logged-out users go straight to the bill screen; the checks below apply only to
                // logged-in users.
                if (SessionPrefs.isLoggedIn()) {
                    // A logged-in user with an empty device id is sent to PrinterPicker instead
                    // of the bill screen.
                    if ((SRSApp.deviceId.length()) < 1) {

                        PrinterPicker.context = PtptnUI.this.context;
                        PrinterPicker.launch(context);
                        return;

                    } else {

                        // An unconnected printer is connected first; the bill screen is not opened on this click
                        if (BluetoothPrinter.connected == false) {
                            printer = new BluetoothPrinter(context, SRSApp.deviceId);
                            boolean result = printer.connect();

                            // Only a failed connect opens the printer picker (PrinterPicker); a good one
                            // still returns without opening the screen.
                            if (result == false) {

                                PrinterPicker.context = PtptnUI.this.context;
                                PrinterPicker.launch(context);

                            }
                            return;

                        }
                    }

                }

                PtptnUI.this.startActivity(intent);

            } catch (Exception err) {
                // click failures are ignored
            }
        }
    }
}
