/*
 * Shows a grid of active phone products for one platform, iOS or Android, which the user picks
 * with two toggle buttons. Every load runs a new LoadPhonesTask, both at start and on each toggle.
 * The task shows a progress dialog on the UI thread, then fetches and parses the product list in
 * the background, keeping only products that match iosMode. Back on the UI thread it gives the
 * grid a new adapter and click listener. The background step reads iosMode, so each click handler
 * sets the mode before it starts the task.
 */
package com.rt.srs.mobile.activity.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.rt.srs.mobile.object.ProductInfo;

import androidx.appcompat.app.AppCompatActivity;

import app.srs.ui.AppConfig;
import app.listener.click.BuyPhoneClickListener;
import app.storage.HttpHelper;
import app.ui.adapter.ProductMenuAdapter;

import java.util.ArrayList;
import java.util.List;

import my.srs.topup.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyPhoneUI extends AppCompatActivity {
	public String logTag = this.getClass().getName();
	public Context context;
	public GridView productGrid;
	/**
	 * Replaced with a fresh list on every load by the background step, then read by onPostExecute
	 * on the UI thread.
	 */
	public List<ProductInfo> products = new ArrayList<ProductInfo>();
	/**
	 * In this class it is only assigned inside the parse loop, so it holds the last product
	 * parsed, whether or not that product was kept.
	 */
	public ProductInfo selectedProduct;
	public ProductMenuAdapter productAdapter;
	public BuyPhoneClickListener itemClickListener;
	public ProgressDialog progressDialog;
	
	public ImageButton iosButton;
	public ImageButton androidButton;
	public TextView brandText;
	/**
	 * Starts false, but onCreate sets it true before the first load, so the screen opens in iOS
	 * mode.
	 */
	public boolean iosMode = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_buy_phone_ui);

		Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
		setSupportActionBar(toolbar);

		getSupportActionBar().setTitle("Select Phone");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		context = this;
		brandText = (TextView) findViewById(R.id.tvBrand);
		iosButton = (ImageButton) findViewById(R.id.ibIOS);
		// The iOS button and mode are selected here so that the first load at the end of onCreate
		// fetches iOS phones.
		iosButton.setSelected(true);
		iosMode = true;
		// Each toggle sets the mode and button states before starting a task. A new task object is
		// needed every time because an AsyncTask instance can be executed only once.
		iosButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				iosMode = true;
				iosButton.setSelected(true);
				androidButton.setSelected(false);
				new LoadPhonesTask().execute();
				
				// The brand label changes at once, while the new list is still loading.
				brandText.setText("IPHONE");
			}
		});
		
		androidButton = (ImageButton) findViewById(R.id.ibAndroid);
		androidButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				iosMode = false;
				iosButton.setSelected(false);
				androidButton.setSelected(true);
				new LoadPhonesTask().execute();
				brandText.setText("ANDROID");
			}
		});
		productGrid = (GridView) findViewById(R.id.lvProduct);
        
        // The first load runs after productGrid is looked up, because onPostExecute sets the
        // grid's adapter.
        new LoadPhonesTask().execute();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// A load still running leaves its dialog showing; it must not outlive this window.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		// The toolbar's home arrow behaves like Back. Every menu item is reported as handled
		// because the method always returns true.
		if (id == android.R.id.home) {
			onBackPressed();
		}

		return true;
	}
	
	/**
	 * Runs one load cycle. onPreExecute and onPostExecute run on the UI thread, and doInBackground
	 * does the network fetch and parsing off it.
	 */
	public class LoadPhonesTask extends AsyncTask<Void, Void, Void> {
        
		@Override
        public void onPreExecute() {
            super.onPreExecute();
            // A new dialog is stored in the shared field on each run, and both onPostExecute and
            // onDestroy dismiss whatever dialog that field holds.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Get phone list....");
            progressDialog.show();
        }
		
		@Override
		public Void doInBackground(Void... arg0) {
            // Making a request to url and getting response
            HttpHelper jsonParser = new HttpHelper();
            String jsonStr = jsonParser.fetchUrl(AppConfig.productListUrl);

            // A new list is built so that products from the previous platform do not carry over.
            products = new ArrayList<ProductInfo>();
            
            try {
                // The response must be an object holding a "Data" array. A JSONException stops the
                // loop, keeps the products already added and prints the stack trace.
                JSONObject jsonObject = new JSONObject(jsonStr);
                JSONArray jsonArray = jsonObject.getJSONArray("Data");
               
                for (int i = 0; i < jsonArray.length(); i++) {
                	
                	selectedProduct = new ProductInfo();
                	
                	JSONObject jsonProduct = jsonArray.getJSONObject(i);
                	
                	// pId arrives as a string and is converted with Integer.parseInt.
                	selectedProduct.setpId(Integer.parseInt(jsonProduct.getString("pId")));
                	selectedProduct.setName(jsonProduct.getString("Name"));
                	// The model is read from the key "Modal" and is matched below against "ios" or
                	// "android".
                	selectedProduct.setModel(jsonProduct.getString("Modal"));
                	selectedProduct.setDescription(jsonProduct.getString("Description"));
                    
                    // Only products whose Status is ACTIVE, in any case, are kept, and only when
                    // their model matches the mode, ignoring case. For example, Status "active"
                    // with Modal "Android" is kept only when iosMode is false.
                    if(jsonProduct.getString("Status").equalsIgnoreCase("ACTIVE")){
                    	if(iosMode){
                    		if(selectedProduct.getModel().equalsIgnoreCase("ios")){
                    			products.add(selectedProduct);
                    		}
                    	} else {
                    		if(selectedProduct.getModel().equalsIgnoreCase("android")){
                    			products.add(selectedProduct);
                    		}
                    	}
                    }
                   
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            
            // When nothing matched, the grid keeps whatever adapter and listener it had before.
            if(products.size()>0){
                productAdapter = new ProductMenuAdapter<>(context, products);
                productGrid.setAdapter(productAdapter);
                
                // The listener gets the same list as the adapter and the tag "BUY_IPHONE" in both
                // modes.
                itemClickListener = new BuyPhoneClickListener(context, products, "BUY_IPHONE");
                productGrid.setOnItemClickListener(itemClickListener);
            } 
            
            // The dialog is dismissed whether or not any products were found.
            if (progressDialog != null && progressDialog.isShowing()) {
            	progressDialog.dismiss();
            }
        }
        
	}
}
