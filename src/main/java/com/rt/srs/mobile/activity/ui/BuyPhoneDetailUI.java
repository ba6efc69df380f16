/*
 * Shows the detail page for one phone product named in the launching intent, lets the user pick
 * colour, grade, memory and an accessory pack, and passes the chosen combination and its total
 * price to PaymentProcessUI. onCreate binds the views and listeners, then starts ProductLoadTask,
 * which fetches every price row for the product, builds the distinct colour, grade and memory
 * options with a default of each, fills the pickers and then starts PriceLoadTask. PriceLoadTask
 * fetches the rows for the current colour, grade and memory and sets basePrice, the price text and
 * the buy button. The selection fields, option lists, basePrice, accessoryPrice and the single
 * progressDialog field are activity state that the tasks and listeners read and overwrite in turn.
 */
package com.rt.srs.mobile.activity.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rt.srs.mobile.object.GlobalObj;

import app.srs.ui.AppConfig;
import app.storage.HttpHelper;
import app.model.KeyValue;
import app.util.ProductImageHelper;
import app.listener.OnItemClickListener;
import app.ui.listeners.GradeItemClickListener;
import app.ui.listeners.BuyPhoneItemClickListener;
import app.ui.listeners.GlobalObjNameComparator;
import app.ui.listeners.PhoneNameComparator;
import app.ui.adapter.ColorCodeAdapter;
import app.ui.adapter.SelectableListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import my.srs.topup.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose public fields hold both the bound views and the purchase state, so the inner
 * tasks and listeners, and helpers handed a task instance, work on these fields directly instead
 * of receiving values as parameters.
 */
public class BuyPhoneDetailUI extends AppCompatActivity{


    public TextView productNameView;
    public TextView priceView;
    public TextView colorView;
    public TextView descriptionView;
    public TextView descriptionView1;
    public TextView descriptionView2;
    public TextView descriptionView3;
    public TextView descriptionView4;
    public TextView descriptionView5;
    public TextView descriptionView6;
    /**
     * Read from the "Name" extra; used as the toolbar title, to choose the accessory wording, to
     * look up the header image and as the model name sent to payment.
     */
    public String productName;
    /**
     * Current selection; ProductLoadTask sets all three from its first options, the colour
     * listener changes color, and PriceLoadTask builds its request URL from all three.
     */
    public String color;
    public String grade;
    public String memory;
    public Context context;
    public String productId;
    /**
     * Non-null only after PriceLoadTask has read an ACTIVE row; every PriceLoadTask result first
     * resets it to null.
     */
    public String basePrice;
    public String description;
    /**
     * One dialog slot shared by both tasks; each task creates a new dialog here in onPreExecute
     * and dismisses it in onPostExecute.
     */
    public ProgressDialog progressDialog;
    public ImageView headerImage;
    public CheckBox accessoriesCheckBox;
    public RecyclerView recyclerView;
    public GridView gradeGrid;
    public GridView memoryGrid;
    public Button cancelButton;
    public Button processPaymentButton;
    /**
     * Filled on the background thread by ProductLoadTask.doInBackground and read on the UI thread
     * in its onPostExecute.
     */
    public List<GlobalObj> gradeOptions;
    public List<GlobalObj> memoryOptions;
    public List<GlobalObj> colorOptions;
    /**
     * Whole ringgit amount kept as a string, "0" or "30", so it can go through Integer.parseInt
     * together with basePrice.
     */
    public String accessoryPrice;
    public SelectableListAdapter<GlobalObj> gradeAdapter;
    public SelectableListAdapter<GlobalObj> memoryAdapter;
    public View rootView;
    public String TAG = getClass().getName();
	public boolean accessoriesSelected = false;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = 	this.getLayoutInflater().inflate(R.layout.activity_buy_phone_detail_ui, null);
		setContentView(rootView);
        context = BuyPhoneDetailUI.this;
        // Set before any listener is attached, so a price sum made before the checkbox is touched
        // adds 0.
        accessoryPrice = "0";
        productNameView = (TextView) findViewById(R.id.tvProductName);
        priceView = (TextView) findViewById(R.id.tvPrice);
        colorView = (TextView) findViewById(R.id.tvColorname);
        headerImage = (ImageView) findViewById(R.id.header_image);
        descriptionView = (TextView) findViewById(R.id.tvDescr);
        descriptionView1 = (TextView) findViewById(R.id.tvDescr1);
        descriptionView2 = (TextView) findViewById(R.id.tvDescr2);
        descriptionView3 = (TextView) findViewById(R.id.tvDescr3);
        descriptionView4 = (TextView) findViewById(R.id.tvDescr4);
        descriptionView5 = (TextView) findViewById(R.id.tvDescr5);
        descriptionView6 = (TextView) findViewById(R.id.tvDescr6);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        recyclerView.setHasFixedSize(true);
        // Lays the colour swatch list out as one horizontal strip.
        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(BuyPhoneDetailUI.this);
        horizontalLayoutManagaer.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(horizontalLayoutManagaer);
        gradeGrid = (GridView) findViewById(R.id.rvGrade);
        memoryGrid = (GridView) findViewById(R.id.rvMemory);
        processPaymentButton = (Button) findViewById(R.id.btnProcessPayment);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        Button checkOutCancelButton = (Button) findViewById(R.id.btnCheckOutCancel);
        accessoriesCheckBox = (CheckBox) findViewById(R.id.chkAccBox);
        // The extras Name, pId and Description are expected here; productName and description are
        // used below without a null check.
        Bundle bundle = getIntent().getExtras();
        productName = bundle.getString("Name");
        productId = bundle.getString("pId");

        // Case-insensitive substring match, so a name such as "Apple iPhone 8" gets the first
        // accessory wording and any other name gets the second.
        if (productName.toLowerCase().indexOf("iphone")>-1){
			accessoriesCheckBox.setText("Tempered Glass, USB Cable, Power Adaptor, Casing, Box (RM30)");

		}else{
			accessoriesCheckBox.setText("Earphone, Adaptor, cable, tempered glass Only (RM30)");
		}
        accessoriesCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The price change applies only while the checkbox and its ancestors are visible;
                // a change made while it is hidden is ignored.
                if (buttonView.isShown()) {
                    if (buttonView.isChecked()) {
                        accessoryPrice = "30";
						accessoriesSelected=true;

                    } else {
                        accessoriesSelected=false;
                        accessoryPrice = "0";
                    }

                    // basePrice is set only by PriceLoadTask after an ACTIVE price; with none
                    // loaded the price text stays as it is. Example: basePrice "1299" plus "30"
                    // shows "RM 1329.00(includes 0% GST)".
                    if (basePrice != null) priceView.setText("RM " + String.valueOf((Integer.parseInt(basePrice) + Integer.parseInt(accessoryPrice))) + ".00(includes 0% GST)");
                }
            }
        });

        description = bundle.getString("Description");
        // The limit of -1 keeps trailing empty parts, so "5.5in|12MP|" gives three parts and the
        // third view is set to an empty string.
        String[] components = description.split("\\|",-1);
        // Up to seven parts fill the seven views in order; parts past the seventh are dropped, and
        // views with no part keep their layout text.
        if (components.length>0) {
            descriptionView.setText(components[0]);
        }
        if (components.length>1) {
            descriptionView1.setText(components[1]);
        }
        if (components.length>2) {
            descriptionView2.setText(components[2]);
        }
        if (components.length>3) {
            descriptionView3.setText(components[3]);
        }
        if (components.length>4) {
            descriptionView4.setText(components[4]);
        }
        if (components.length>5) {
            descriptionView5.setText(components[5]);
        }
        if (components.length>6) {
            descriptionView6.setText(components[6]);
        }


		Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(myToolbar);
		// The product name becomes the action bar title, and the up arrow it enables is handled in
		// onOptionsItemSelected.
		getSupportActionBar().setTitle(productName);
		myToolbar.setTitleTextColor(getResources().getColor(R.color.solid_white));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        productNameView.setText(productName);


        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

		// The total is computed at click time from the last basePrice and checkbox state and sent
		// as whole ringgit: basePrice "1299" with the pack gives dProductPrice "1329" and
		// phoneModal with "(Accessories)" appended.
		processPaymentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Intent intent = new Intent(BuyPhoneDetailUI.this.context, PaymentProcessUI.class);
				intent.putExtra("mProduct", "PHONE");
				intent.putExtra("phoneMemory", memory);
				intent.putExtra("phoneColor", color);
				intent.putExtra("phoneGrade", grade);

				intent.putExtra("dProductPrice", String.valueOf((Integer.parseInt(basePrice) + Integer.parseInt(accessoryPrice))));
				intent.putExtra("phoneModal",accessoriesSelected?productName+"(Accessories)":productName);
				startActivity(intent);
				return;
			}
		});

        // Started last, after every view and listener is bound, because its onPostExecute writes
        // to them.
        new ProductLoadTask().execute(new Void[0]);
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Returns true for every item, so any menu event counts as handled even when it is not the
        // home button.
        return true;
    }

    /**
     * Click listener for the colour swatch list; it updates the colour selection, label and image,
     * then reloads the price for the new combination.
     */
    public class ColorSelectListener implements OnItemClickListener{

        @Override
        public void onItemClick(View view, int pos) {
            // An empty option list means the load found no colours, so no index is read.
            if (BuyPhoneDetailUI.this.colorOptions.size() > 0) {
                BuyPhoneDetailUI.this.color = BuyPhoneDetailUI.this.colorOptions.get(pos).getmName();
                // The label joins the three selections, for example "Black, Grade A, 64GB".
                BuyPhoneDetailUI.this.colorView.setText(new StringBuilder().append(BuyPhoneDetailUI.this.color).append(", Grade ").append(BuyPhoneDetailUI.this.grade).append(", ").append(BuyPhoneDetailUI.this.memory).toString());
                if (!TextUtils.isEmpty(BuyPhoneDetailUI.this.color)) {
                    // The header image is looked up from the product name and colour only when a
                    // colour name is present.
                    BuyPhoneDetailUI.this.headerImage.setImageDrawable(BuyPhoneDetailUI.this.getResources().getDrawable(ProductImageHelper.getProductImageResId(BuyPhoneDetailUI.this.productName, BuyPhoneDetailUI.this.color, BuyPhoneDetailUI.this.context)));
                }
                // The price is reloaded for the colour just set, as after a grade change.
                new PriceLoadTask().execute();
            }
        }
    }

    /**
     * Loads every price row for the product, builds the distinct option lists and defaults in the
     * background, then wires the pickers and starts PriceLoadTask on the UI thread.
     */
    public class ProductLoadTask extends AsyncTask<Void, Void, KeyValue> {

        /**
         * Exposes the enclosing activity to code that is handed this task object, such as the
         * comparators and grid listeners given this below.
         */
        public final BuyPhoneDetailUI ui = BuyPhoneDetailUI.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // A dialog still showing from an earlier load is dismissed before the field is
            // replaced.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Get Product list....");
            progressDialog.show();
        }

        @Override
        public KeyValue doInBackground(Void... voids) {
            KeyValue itemPrice = null;
            // The lists are reset before the fetch, so a failed parse leaves them empty and
            // onPostExecute then shows no swatches.
            memoryOptions = new ArrayList();
            gradeOptions = new ArrayList();
            colorOptions = new ArrayList();
            // With only the product id, the request returns the rows for every colour, grade and
            // memory of the product.
            String url = AppConfig.itemPriceUrl + productId;

            HttpHelper httpHelper = new HttpHelper();
            String jsonOutput = httpHelper.fetchUrl(url);
            // Keyed by option name, so a value repeated across rows collapses to one entry, with
            // the later row's object replacing the earlier one.
            HashMap uniqueMemory = new HashMap();
            HashMap uniqueGrade = new HashMap();
            HashMap uniqueColor = new HashMap();
            try {
                // getJSONArray throws when Data is absent, which sends the load to the catch and a
                // null result.
                JSONArray jRoot = new JSONObject(jsonOutput).getJSONArray("Data");
                if (jRoot != null && jRoot.length() > 0) {
                    for (int n = 0; n < jRoot.length(); n++) {
                        // Overwritten for every row, so the last row's Price and Status are kept;
                        // onPostExecute uses the result only as a success flag.
                        itemPrice = new KeyValue();
                        JSONObject jsonObject = jRoot.getJSONObject(n);
                        // These calls discard their values but throw JSONException when a key is
                        // absent, so a row missing any of PriceId, Price, Type, Status, Color or
                        // Grade aborts the whole load.
                        jsonObject.getString("PriceId");
                        jsonObject.getString("Price");
                        jsonObject.getString("Type");
                        jsonObject.getString("Status");
                        jsonObject.getString("PriceId");
                        jsonObject.getString("Type");
                        itemPrice.key = jsonObject.getString("Price");
                        itemPrice.value = jsonObject.getString("Status");
                        jsonObject.getString("Color");
                        jsonObject.getString("Grade");

                        jsonObject.getString("Type");
                        // The Type field supplies the memory option.
                        GlobalObj mem = new GlobalObj(jsonObject.getString("Type"), "", "", "", false);
                        uniqueMemory.put(jsonObject.getString("Type"), mem);


                        jsonObject.getString("Grade");
                        GlobalObj grad = new GlobalObj(jsonObject.getString("Grade"), "", "", "", false);
                        uniqueGrade.put(jsonObject.getString("Grade"), grad);


                        jsonObject.getString("Color");
                        // Colour options also carry the swatch image chosen from the colour name.
                        GlobalObj color = new GlobalObj(jsonObject.getString("Color"), "", "", "", false, ProductImageHelper.getColorImage(jsonObject.getString("Color")));
                        uniqueColor.put(jsonObject.getString("Color"), color);


                    }
                    // values() yields entries in HashMap iteration order, not in row order.
                    memoryOptions = new ArrayList(uniqueMemory.values());
                    gradeOptions = new ArrayList(uniqueGrade.values());
                    colorOptions = new ArrayList(uniqueColor.values());
                    // The defaults are taken before sorting, in HashMap order, so the preselected
                    // memory and grade need not be first in their grids. This step needs at least
                    // one row in Data; with none the load returns null.
                    memory = memoryOptions.get(0).getmName();
                    color = colorOptions.get(0).getmName();
                    grade = gradeOptions.get(0).getmName();
                    // Grades and memories are sorted for display; colours keep map order.
                    Collections.sort(gradeOptions, new GlobalObjNameComparator(this));
                    Collections.sort(memoryOptions, new PhoneNameComparator(this));
                    // Reached only with at least one row, so this holds and the last row's price
                    // pair is returned.
                    if (memoryOptions.size() != 0) {

                        return itemPrice;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
            return null;

        }

        @Override
        public void onPostExecute(KeyValue itemPrice) {
            super.onPostExecute(itemPrice);

            // The swatch strip, label and image are set only when at least one colour was parsed.
            if (colorOptions.size() > 0 & recyclerView != null) {
                // Reassigns the same first colour that doInBackground chose as the default.
                color = colorOptions.get(0).getmName();
                colorView.setText(new StringBuilder().append(color).append(", Grade ").append(grade).append(", ").append(memory).toString());
                // Any exception from the image lookup is swallowed, leaving the header image
                // unchanged.
                try {
                    headerImage.setImageDrawable(getResources().getDrawable(ProductImageHelper.getProductImageResId(productName, color, context)));
                } catch (Exception e) {
                }
                recyclerView.setAdapter(new ColorCodeAdapter(colorOptions, context, new ColorSelectListener()));
            }

            // The grade and memory grids are wired only after a successful load.
            if (itemPrice != null) {
                // Each adapter gets its own type tag, "IPHONE" for grades and "IPHONE_MEMORY" for
                // memory.
                gradeAdapter = new SelectableListAdapter(BuyPhoneDetailUI.this.context, gradeOptions, "IPHONE");
                gradeGrid.setAdapter(gradeAdapter);

                gradeGrid.setOnItemClickListener(new GradeItemClickListener(this));

                memoryAdapter = new SelectableListAdapter(context, memoryOptions, "IPHONE_MEMORY");
                memoryGrid.setAdapter(memoryAdapter);

                memoryGrid.setOnItemClickListener(new BuyPhoneItemClickListener(this));
            }
            // Dismissed before PriceLoadTask starts, since its onPreExecute replaces the field
            // without dismissing.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (itemPrice != null) {
                // The real price comes from this second request for the default colour, grade and
                // memory.
                new PriceLoadTask().execute(new Void[0]);
            } else {
                // As in PriceLoadTask, a failed load or no rows shows the item out of stock.
                priceView.setText("Out of stock");
                processPaymentButton.setText("Out of stock");
                processPaymentButton.setEnabled(false);
            }
        }
    }

    /**
     * Fetches the price for the current colour, grade and memory and sets basePrice, the price
     * text and the buy button from the last row returned.
     */
    public class PriceLoadTask extends AsyncTask<Void, Void, KeyValue> {


        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Get price list....");
            progressDialog.show();
        }

        @Override
        public KeyValue doInBackground(Void... voids) {
            KeyValue itemPrice = null;
            // Only the colour is URL-encoded: product "12", colour "Rose Gold", grade "A" and
            // memory "64GB" give itemPriceUrl followed by "12/Rose%20Gold/A/64GB".
            String url = AppConfig.itemPriceUrl + productId + "/" + Uri.encode(color) + "/" + grade + "/" + memory;
            HttpHelper httpHelper = new HttpHelper();
            String jsonOutput = httpHelper.fetchUrl(url);
            try {
                JSONArray jRoot = new JSONObject(jsonOutput).getJSONArray("Data");
                // Only a fully parsed list yields a result; a parse error leaves it null
                KeyValue lastPrice = null;
                // Each row replaces the previous one, so the last row's Price and Status decide
                // the result.
                for (int n = 0; n < jRoot.length(); n++) {
                    lastPrice = new KeyValue();
                    JSONObject jsonObject = jRoot.getJSONObject(n);
                    jsonObject.getString("PriceId");
                    jsonObject.getString("Price");
                    jsonObject.getString("Type");
                    jsonObject.getString("Status");
                    jsonObject.getString("PriceId");
                    jsonObject.getString("Type");
                    lastPrice.key = jsonObject.getString("Price");
                    lastPrice.value = jsonObject.getString("Status");
                }
                itemPrice = lastPrice;
            } catch (JSONException e) {
                e.printStackTrace();

            }
            return itemPrice;

        }

        @Override
        public void onPostExecute(KeyValue price) {
            super.onPostExecute(price);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A null price covers a failed fetch, a parse error or no rows. The option shown has
            // no price until an ACTIVE one is set below.
            basePrice = null;
            if (price == null) {
                priceView.setText("Out of stock");
                processPaymentButton.setText("Out of stock");
                processPaymentButton.setEnabled(false);
            } else if (price.value.equalsIgnoreCase("ACTIVE")) {
                basePrice = price.key;
                priceView.setText("RM " + String.valueOf((Integer.parseInt(basePrice) + Integer.parseInt(accessoryPrice))) + ".00(includes 0% GST)");
                // A price of 0 or less is still displayed, but payment is disabled. A price of
                // 1 or more enables the button again after an out-of-stock option.
                if (Integer.parseInt(basePrice) >= 1) {
                    processPaymentButton.setEnabled(true);
                    processPaymentButton.setText("Buy now");
                    return;
                }
                processPaymentButton.setEnabled(false);
            } else {
                priceView.setText("Out of stock");
                processPaymentButton.setEnabled(false);
                processPaymentButton.setText("Out of stock");
            }
        }
    }
}
