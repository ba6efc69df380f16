/*
 * Shows one category item and its price for a chosen grade and colour. onCreate starts
 * ItemListHandler, which fetches all rows for the product id off the main thread and gathers the
 * distinct grades and colours. Back on the main thread it takes the first of each as the choice,
 * fills both grids and starts ProductCategoryLoadTask. That task fetches the row for
 * productId/grade/colour and shows its price or out of stock. grade and color are fields shared
 * with the grid click listeners, which reach the activity through CategoryHelper.
 */
package com.rt.srs.mobile.activity.ui;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.rt.srs.mobile.object.GlobalObj;

import app.model.KeyValue;
import app.srs.ui.AppConfig;
import app.storage.HttpHelper;
import app.ui.adapter.SelectableListAdapter;
import app.ui.listeners.CategoryGradeClickListener;
import app.ui.listeners.CategoryItemClickListener;
import app.ui.listeners.CategoryGradeNameComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import my.srs.topup.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A category item (extras "Name" and "pId"): the agent picks its grade and colour, and the item
 * is loaded again from AppConfig.productsByCategoryUrl for that choice.
 */
public class ProductCategoryItemDetailUI extends AppCompatActivity {

    public Context context;
    public String productId;
    public String model;
    public String grade;
    public String color;
    public TextView summaryView;
    public TextView priceView;
    public GridView gradeGrid;
    public GridView colorGrid;
    /**
     * These start empty and are replaced by the lists built in ItemListHandler.doInBackground.
     */
    public List<GlobalObj> gradeOptions = new ArrayList<GlobalObj>();
    public List<GlobalObj> colorOptions = new ArrayList<GlobalObj>();
    public SelectableListAdapter<GlobalObj> gradeAdapter;
    public SelectableListAdapter<GlobalObj> colorAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_category_item_detail_ui);
        context = this;
        Bundle bundle = getIntent().getExtras();
        model = bundle.getString("Name");
        productId = bundle.getString("pId");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(model);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        summaryView = findViewById(R.id.tvSummary);
        priceView = findViewById(R.id.tvPrice);
        gradeGrid = findViewById(R.id.gvGrade);
        colorGrid = findViewById(R.id.gvColor);

        new ItemListHandler().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as back. Returning true for every item marks any menu item
        // as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /** The item's rows for a path under productsByCategoryUrl; null when the answer is no list. */
    public JSONArray fetchItem(String path) {
        // Any failure, such as a null or non-JSON answer or a missing "Data" array, is caught and
        // turned into null.
        String jsonOutput = new HttpHelper().fetchUrl(AppConfig.productsByCategoryUrl + path);
        try {
            return new JSONObject(jsonOutput).getJSONArray("Data");
        } catch (Exception e) {
            return null;
        }
    }

    /** Hands the screen to the grade and colour listeners. */
    public class CategoryHelper {
        /**
         * Gives the grade and colour click listeners the enclosing activity, with its fields and
         * tasks.
         */
        public final ProductCategoryItemDetailUI outer = ProductCategoryItemDetailUI.this;
    }

    /** Loads the item's grades and colours, shows the first of each, then loads that item. */
    public class ItemListHandler extends AsyncTask<Void, Void, Boolean> {

        @Override
        public Boolean doInBackground(Void... voids) {
            JSONArray rows = fetchItem(productId);
            // Keying by name removes duplicates and keeps first-seen order; rows (A, Black), (A,
            // White), (B, Black) give grades [A, B] and colours [Black, White].
            LinkedHashMap<String, GlobalObj> grades = new LinkedHashMap<String, GlobalObj>();
            LinkedHashMap<String, GlobalObj> colors = new LinkedHashMap<String, GlobalObj>();
            try {
                // A null answer skips the loop, leaving both lists empty and the result false.
                for (int n = 0; rows != null && n < rows.length(); n++) {
                    JSONObject row = rows.getJSONObject(n);
                    grades.put(row.getString("Grade"), new GlobalObj(row.getString("Grade"), "", "", "", false));
                    colors.put(row.getString("Color"), new GlobalObj(row.getString("Color"), "", "", "", false));
                }
            } catch (JSONException e) {
                // A row without "Grade" or "Color" fails the whole load, which is then shown as
                // out of stock.
                return false;
            }
            gradeOptions = new ArrayList<GlobalObj>(grades.values());
            colorOptions = new ArrayList<GlobalObj>(colors.values());
            // Only grades are sorted; colours keep the order the server sent.
            Collections.sort(gradeOptions, new CategoryGradeNameComparator(this));
            // False when there are no rows, which onPostExecute shows as out of stock without
            // filling the grids.
            return gradeOptions.size() > 0;
        }

        @Override
        public void onPostExecute(Boolean loaded) {
            if (!loaded) {
                priceView.setText("Out of stock");
                return;
            }
            grade = gradeOptions.get(0).getmName();
            // colorOptions cannot be empty here, since every row added one grade and one colour.
            color = colorOptions.get(0).getmName();
            summaryView.setText(model + ", Grade " + grade + ", " + color);
            gradeAdapter = new SelectableListAdapter<GlobalObj>(context, gradeOptions, "GRADE");
            gradeGrid.setAdapter(gradeAdapter);
            gradeGrid.setOnItemClickListener(new CategoryItemClickListener(new CategoryHelper()));
            colorAdapter = new SelectableListAdapter<GlobalObj>(context, colorOptions, "COLOR");
            colorGrid.setAdapter(colorAdapter);
            colorGrid.setOnItemClickListener(new CategoryGradeClickListener(new CategoryHelper()));
            // Loads the price for the first grade and colour, which are the choice now shown in
            // the summary.
            new ProductCategoryLoadTask().execute();
        }
    }

    /** Loads the item of the chosen grade and colour: its price, or out of stock. */
    public class ProductCategoryLoadTask extends AsyncTask<Void, Void, KeyValue> {

        @Override
        public KeyValue doInBackground(Void... voids) {
            // Uri.encode keeps spaces or slashes in a grade or colour from changing the path;
            // "Space Grey" becomes "Space%20Grey".
            JSONArray rows = fetchItem(productId + "/" + Uri.encode(grade) + "/" + Uri.encode(color));
            try {
                if (rows == null || rows.length() == 0) {
                    return null;
                }
                KeyValue item = new KeyValue();
                // KeyValue is used as a pair here: key holds the price and value holds the status.
                item.key = rows.getJSONObject(0).getString("Price");
                item.value = rows.getJSONObject(0).getString("Status");
                return item;
            } catch (JSONException e) {
                return null;
            }
        }

        @Override
        public void onPostExecute(KeyValue item) {
            // Only a status of ACTIVE, in any letter case, shows a price; a missing row or any
            // other status shows out of stock.
            if (item == null || !item.value.equalsIgnoreCase("ACTIVE")) {
                priceView.setText("Out of stock");
            } else {
                // The price gets ".00" appended as sent, so "1200" shows as "RM 1200.00".
                priceView.setText("RM " + item.key + ".00");
            }
        }
    }
}
