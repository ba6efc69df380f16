/*
 * Lets a new agent register by SMS. On creation it starts a background product fetch and shows the
 * active products with a count label. The sign-up button checks how long the typed text is and
 * asks for confirmation. On confirmation it sends a "REG" text to the number held in SessionPrefs,
 * opens SignupBankInDetailUI and closes this screen. The public fields are state that the inner
 * task and listener share with the activity.
 */
package com.rt.srs.mobile.activity.ui;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;

import com.rt.srs.mobile.object.ProductInfo;

import androidx.appcompat.app.AppCompatActivity;

import app.data.parser.product.ProductReader;
import app.ui.adapter.ProductNameAdapter;
import gdsoap.ApiClient;
import gdsoap.GDSoapDocument;
import gdsoap.GDSoapElement;
import app.util.SessionPrefs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import my.srs.topup.R;

public class SignUpNowUI extends AppCompatActivity {
    public ListView topupProductList;
    public Context context;
    public String tag = this.getClass().getName();
    public TextView availableProductsLabel;
    public ProductNameAdapter productAdapter;
    /**
     * Filled only by ProductLoadTask.onPostExecute and never cleared, so each result adds to what
     * is already there.
     */
    public List<ProductInfo> availableProducts = new ArrayList<ProductInfo>();
    /**
     * Active products whose name contains "simpack" go here instead, so they are left out of the
     * shown list and its count.
     */
    public List<ProductInfo> simPackProducts = new ArrayList<ProductInfo>();
    public EditText mobileNumberInput;
    public Button signUpButton;

    /**
     * Builds a new adapter on each call and writes the count into the label, e.g. three kept
     * products give "Available Products(3)". It must run on the main thread after onCreate has
     * found both views.
     */
    public void updateProductList()
    {
        availableProductsLabel.setText( "Available Products("+ availableProducts.size() + ")");
        productAdapter = new ProductNameAdapter(context,availableProducts,false);
        topupProductList.setAdapter(productAdapter);

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_now_ui);

        context = SignUpNowUI.this;

        // The task starts before the views are looked up. This works because onPostExecute runs on
        // the main thread only after onCreate returns, by which time topupProductList and
        // availableProductsLabel are set.
        ProductLoadTask productLoadTask  = new ProductLoadTask();
        productLoadTask.execute();

        Toolbar toolBar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolBar);
        getSupportActionBar().setTitle("Sign Up Now");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        topupProductList = (ListView) findViewById(R.id.lvProductTopup);
        ListView topupProductPinList = (ListView) findViewById(R.id.lvProductPin);
        ListView topupProductBillList = (ListView) findViewById(R.id.lvProductBill);
        ViewFlipper flipperView = (ViewFlipper) findViewById(R.id.viewFlipper);
        availableProductsLabel =(TextView) findViewById(R.id.tvAP);
        mobileNumberInput  = (EditText) findViewById(R.id.edMSISDN) ;
        signUpButton  = (Button) findViewById(R.id.btnSigpupNow) ;
        signUpButton.setOnClickListener(new SignUpClickListener());

    }

    public class ProductLoadTask extends AsyncTask<String, String, Object> {


        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        public Object doInBackground(String... params) {

            GDSoapDocument soapDoc;
            List<ProductInfo> productInfoList = null;
            ApiClient productModel = new ApiClient();
            soapDoc = productModel.getProducts("WECHAT","WECHAT");

            try {
                // A null response, a null or empty sub-element collection and a thrown exception
                // all make this method return null.
                if (soapDoc != null) {
                    Collection subElements = soapDoc.root.subElements;
                    if (subElements != null) {
                        // Only the list read from the last element is kept
                        List<ProductInfo> readList = null;
                        for (Object soapElement : subElements) {
                            readList = ProductReader.readProducts((GDSoapElement) soapElement);
                        }
                        productInfoList = readList;
                    }
                }
            } catch (Exception e) {
                // No product list is returned when the response cannot be read
            }

            return productInfoList;
        }

        @Override
        public void onPostExecute(Object result) {

            // A null result makes the loop throw, and the catch absorbs it, so updateProductList
            // is skipped and the label keeps its layout text.
            List<ProductInfo> productList = (List<ProductInfo>) result;

            try {



                for (ProductInfo productInfo : productList) {
                    // The pin, bill and flexi tests use > 0, so a keyword at the very start of the
                    // name does not match: "Pin 10" falls through to the later tests, while "Digi
                    // pin" enters here. Those three branches and the final else all add active
                    // products to availableProducts. Only the simpack test, which also accepts
                    // index 0, routes them elsewhere, and it is reached only when no earlier
                    // keyword matched. Inactive products are dropped in every branch.
                    if (productInfo.getName().toLowerCase().indexOf("pin") > 0) {
                        if ("ACTIVE".equalsIgnoreCase(productInfo.getStatus())) {
                            availableProducts.add(productInfo);
                        }

                    } else if (productInfo.getName().toLowerCase().indexOf("bill") > 0) {
                        if ("ACTIVE".equalsIgnoreCase(productInfo.getStatus())) {
                            availableProducts.add(productInfo);
                        }
                    } else if (productInfo.getName().toLowerCase().indexOf("flexi") > 0) {
                        if ("ACTIVE".equalsIgnoreCase(productInfo.getStatus())) {
                            availableProducts.add(productInfo);
                        }

                    } else if (productInfo.getName().toLowerCase().indexOf("simpack") > -1) {
                        if ("ACTIVE".equalsIgnoreCase(productInfo.getStatus())) {
                            simPackProducts.add(productInfo);
                        }
                    }else if("ACTIVE".equalsIgnoreCase(productInfo.getStatus())) {
                        availableProducts.add(productInfo);
                    }

                }
                updateProductList();
            } catch (Exception e) {
                // The product list is left as it is when loading failed
            }


        }
    }

    public class SignUpClickListener implements View.OnClickListener {


            @Override
            public void onClick(View v) {
                // Empty input sets an error on the field, and 1 to 4 characters are rejected with
                // a toast. Five or more characters open the confirmation dialog.
                if(mobileNumberInput.getText().length() <1  )
                {
                    mobileNumberInput.requestFocus();
                    mobileNumberInput.setError("Please insert your name");
                }
                else if(mobileNumberInput.getText().length() <5  )
                {
                    Toast.makeText(context, "Name minimum 6 digit", Toast.LENGTH_SHORT).show();
                    mobileNumberInput.requestFocus();
                    mobileNumberInput.setError("Name minimum 6 digit");
                }

                else
                {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(context)
                            .setTitle(SessionPrefs.getServiceName() + " Registration")
                            .setMessage("Confirm sign up as new agent")
                            .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Log.d("AlertDialog", "Positive");

                                    String SENT = "SMS_SENT";
                                    // The broadcast with action SMS_SENT carries the send result.
                                    // Its request code and flags are 0.
                                    PendingIntent sentPI = PendingIntent.getBroadcast(context, 0,
                                            new Intent(SENT), 0);
                                    SmsManager smsManager = SmsManager.getDefault();

                                    // The body is "REG", the service name and the typed text
                                    // joined by single spaces, e.g. typed "60123" gives "REG
                                    // <service name> 60123". No delivery intent is passed.
                                    smsManager.sendTextMessage(SessionPrefs.getSmsNumber(), null,
                                            "REG " + SessionPrefs.getServiceName() +" "+mobileNumberInput.getText().toString(), sentPI, null);

                                    // The toast is shown as soon as the send request is made,
                                    // before any SMS_SENT result arrives.
                                    Toast.makeText(context, "SMS SENT", Toast.LENGTH_SHORT).show();
                                    mobileNumberInput.setText("");
                                    Intent intent = new Intent(context,SignupBankInDetailUI.class);
                                    context.startActivity(intent);
                                    // Calling finish() after startActivity means Back from the
                                    // bank-in screen does not return here.
                                    finish();
                                }
                            }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Log.d("AlertDialog", "Negative");
                                }
                            });
                    alertDialog.show();



                }
            }

        }
}
