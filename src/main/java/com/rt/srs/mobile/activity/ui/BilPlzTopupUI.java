/*
 * Collects a payer's name, email and amount, prefilled from the session, and requests a Billplz
 * bill for them. On submit the form is validated, the amount is clamped, the email is saved, and
 * the values are copied into fields. CreateBillTask then reads those fields in the background. It
 * posts them as a form to the bills endpoint with the API key as Basic auth and reads the "url"
 * from the JSON reply. On success onPostExecute opens that URL in WebViewUI; failures surface only
 * as toasts.
 */
package com.rt.srs.mobile.activity.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.srs.ui.AppConfig;
import app.ui.listeners.BaseSrsActivity;
import app.util.DateFormatter;
import app.util.SessionPrefs;
import app.util.SpanHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import my.srs.topup.R;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class BilPlzTopupUI extends BaseSrsActivity {
    public EditText nameEdit;
    public EditText emailEdit;
    public EditText amountEdit;
    public Button submitButton;
    /**
     * A snapshot of the form taken on the UI thread just before CreateBillTask runs;
     * doInBackground reads these fields, not the views.
     */
    public String name, email, amount, msisdn, rawMsisdn;
    public EditText msisdnEdit;
    /**
     * Payment page URL from the latest bill request, or null when it failed.
     */
    public String billUrl;
    @Override
    public void initViews() {
        nameEdit = findViewById(R.id.edName);
        emailEdit = findViewById(R.id.edEmail);
        amountEdit = findViewById(R.id.edBankInAmount);
        submitButton = findViewById(R.id.btnSubmit);
        msisdnEdit = findViewById(R.id.edMSISDN);



        rawMsisdn = SessionPrefs.getMsisdn();


        // drop the leading "6" of the country code to get the local number
        if(rawMsisdn.substring(0,2).equalsIgnoreCase("60")) {
            // E.g. "60123456789" becomes "0123456789"; this needs the stored number to have at
            // least two characters.
            msisdn = rawMsisdn .substring(1, rawMsisdn .length());
        }else{
            msisdn =rawMsisdn;
        }

        msisdnEdit.setText(msisdn);


        nameEdit.setText(SessionPrefs.getCustomerName());
        // The email is prefilled only when one is saved; the name is always copied.
        if(!TextUtils.isEmpty(SessionPrefs.getCustomerEmail())){
            emailEdit.setText(SessionPrefs.getCustomerEmail());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bil_plz_topup_ui;
    }

    @Override
    public void initData() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);

        setTitle("BilPlz Topup");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order name, email, amount; only the first failing field gets an
                // error.
                if (nameEdit.getText().length() < 1) {
                    nameEdit.setError("Please enter valid Name");
                }else if (TextUtils.isEmpty(emailEdit.getText()) || !Patterns.EMAIL_ADDRESS.matcher(emailEdit.getText()).matches()) {
                    emailEdit.setError("Please enter valid Email");
                } else if (TextUtils.isEmpty(amountEdit.getText())) {
                    amountEdit.setError("Please Insert Amount");
                } else {
                    try {
                        // Clamps the text, e.g. 2.5 becomes "5" and 45000 becomes "30000"; the
                        // clamped text is what is later read into amount.
                        float f = Float.parseFloat(amountEdit.getText().toString());
                        if(f<5){
                            amountEdit.setText("5");
                        }
                        if(f>30000){
                            amountEdit.setText("30000");
                        }
                    } catch (Exception nfe) {
                        // a non-numeric amount is left as entered
                    }




                    String email = emailEdit.getText().toString();
                    // Saves the email under AgentEmail; commit writes synchronously before the
                    // request starts.
                    SessionPrefs.editor.putString("AgentEmail", email);
                    SessionPrefs.editor.commit();


                    Intent intent = new Intent(context, WebViewUI.class);
                    intent.putExtra("edName", nameEdit.getText().toString());
                    intent.putExtra("edEmail", emailEdit.getText().toString());
                    intent.putExtra("edBankInAmount", amountEdit.getText().toString());
                    intent.putExtra("mCat", "BILLPLZ");

                    // These copies are taken after clamping, so the task sends the adjusted
                    // amount.
                    name = nameEdit.getText().toString();
                    email = emailEdit.getText().toString();
                    amount = amountEdit.getText().toString();


                    // The number is re-read from the session, so an edit in the MSISDN field is
                    // not what gets sent.
                    rawMsisdn = SessionPrefs.getMsisdn();


                    if(rawMsisdn.substring(0,2).equalsIgnoreCase("60")) {
                        msisdn = rawMsisdn .substring(1, rawMsisdn .length());
                    }else{
                        msisdn =rawMsisdn;
                    }

                    // The task ignores its argument and reads the fields set above.
                    new CreateBillTask().execute("");
                }

            }
        });
    }
    public class CreateBillTask extends AsyncTask<String,String,String>{
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Shows a non-cancelable progress dialog with a styled title; it stays until
            // onPostExecute dismisses it.
            progressDialog = new ProgressDialog(context);
            SpannableString titleText = new SpannableString(getString(R.string.verifying));
            titleText.setSpan(SpanHelper.applySpan(titleText, new RelativeSizeSpan(1f), 0, 0, 1), 0, titleText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            titleText.setSpan(new ForegroundColorSpan(Color.parseColor("#008000")), 0, titleText.length(), 0);

            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Preparing ... ");
            progressDialog.setTitle(titleText);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... strings) {
            // Local copies are read once at the start, so the request uses one consistent set of
            // values.
            String  msisdn=BilPlzTopupUI.this.msisdn;
            String email= BilPlzTopupUI.this.email;
            String name= BilPlzTopupUI.this.name;
            String amount= BilPlzTopupUI.this.amount;
            // a failed request opens no page, not the bill of an earlier submit
            billUrl = null;

            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(AppConfig.local("https://www.billplz.com/api/v3/bills"));


                // HTTP Basic auth with the stored API key as user name and an empty password: the
                // key plus a colon is Base64 encoded.
                byte[] encodedBytes = Base64.encodeBase64(((SessionPrefs.prefs != null ? SessionPrefs.prefs.getString("BillplzAPIKey", "") : "") + ":").getBytes());
                httppost.addHeader("Authorization", "Basic " + new String(encodedBytes));
                httppost.addHeader("Content-Type", "application/x-www-form-urlencoded");

                List<NameValuePair> params = new ArrayList<NameValuePair>();

                // Without a collection id, a toast is posted to the UI thread, since
                // doInBackground runs off it; the request is still sent without that field.
                if(!TextUtils.isEmpty(SessionPrefs.getCollectionId())){
                    params.add(new BasicNameValuePair("collection_id", SessionPrefs.getCollectionId()));

                }
                else{

                    runOnUiThread(() -> Toast.makeText(context, "collection_id not found, please reinsert serverkey", Toast.LENGTH_SHORT).show());
                }

                params.add(new BasicNameValuePair("email", email));
                params.add(new BasicNameValuePair("name",name));
                // amount is sent in cents
                params.add(new BasicNameValuePair("amount", String.valueOf(Math.round(Double.parseDouble(amount) * 100))));
                params.add(new BasicNameValuePair("mobile", msisdn));
                // The callback path embeds the session system name, which is also sent as
                // reference_2.
                params.add(new BasicNameValuePair("callback_url","http://payments.example/billplz" +SessionPrefs.getSystemName()+"/dn.aspx"));
                params.add(new BasicNameValuePair("reference_1_label", "Register Mobile No."));
                params.add(new BasicNameValuePair("reference_1", msisdn));
                params.add(new BasicNameValuePair("deliver", "false"));
                params.add(new BasicNameValuePair("reference_2_label", "ServerKey"));
                params.add(new BasicNameValuePair("reference_2", SessionPrefs.getSystemName()));
                params.add(new BasicNameValuePair("due_at", DateFormatter.formatDateOffset(new Date(),"yyyy-MM-dd",1)));
                params.add(new BasicNameValuePair("description", "SRS BilPlz App"));
                UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(params);
                httppost.setEntity(urlEncodedFormEntity);

                HttpResponse httpResponse = httpclient.execute(httppost);
                HttpEntity entity = httpResponse.getEntity();
                InputStream inputStream = entity.getContent();

                String receivedMessage = readStream(inputStream);

                // A reply without a url field throws JSONException, caught below, so billUrl stays
                // null.
                JSONObject jSONObject = new JSONObject(receivedMessage);
                billUrl = jSONObject.getString("url");

            } catch (ClientProtocolException ex) {
                runOnUiThread(() -> Toast.makeText(context, "ClientProtocolException " + ex.getMessage(), Toast.LENGTH_SHORT).show());

            } catch (IOException ex) {
                runOnUiThread(() -> Toast.makeText(context, "IOException " + ex.getMessage(), Toast.LENGTH_SHORT).show());

            } catch (Exception ex) {
                runOnUiThread(() -> Toast.makeText(context, "Exception" + ex.getMessage(), Toast.LENGTH_SHORT).show());

            }
            return billUrl;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismisses only a dialog still showing, so a dialog already closed is left alone.
            if(progressDialog!=null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            // Only a non-empty URL opens WebViewUI, passed as redirect_url; on failure the user
            // stays on the form with the toast already shown.
            if(!TextUtils.isEmpty(result)) {
                Intent intent = new Intent(context, WebViewUI.class);
                intent.putExtra("redirect_url", result);
                startActivity(intent);
            }


        }
    }
    /**
     * Reads the whole stream as text in the platform default charset, ending every line, including
     * the last, with a newline. On a read error it returns what was read so far, and the finally
     * block closes the stream in every case.
     */
    public final String readStream(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();

        try {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }


}
