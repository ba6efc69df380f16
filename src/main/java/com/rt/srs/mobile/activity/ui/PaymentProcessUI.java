/*
 * Sends a device order built from the buy screen's choice and the customer's details, then shows
 * the outcome. initData builds the summary from the model, the chosen colour, memory and grade,
 * and the price. submit checks each field's minimum length, joins the shipping details into one
 * comma-separated string, and signs the request token. It then calls PaymentRepository.submitOrder
 * with the submit button disabled. The callback moves to the UI thread, where showResult turns the
 * button back on and shows either the placed order or the server's status.
 */
package com.rt.srs.mobile.activity.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rt.srs.mobile.object.RequestInputResponse;

import java.util.UUID;

import app.listener.ResultCallback;
import app.location.Result;
import app.network.PaymentRepository;
import app.srs.ui.AppConfig;
import app.ui.listeners.BaseSrsActivity;
import app.ui.listeners.PaymentResetListener;
import app.util.SettingsUtil;
import app.util.SpanHelper;
import my.srs.topup.R;

/**
 * Checkout of a device (phone, power bank or printer) for a customer: shows what the buy screen
 * chose (extras mProduct, phoneModal, phoneColor/Memory/Grade, imgId, dProductPrice), takes the
 * customer's name, mobile number, address, postcode and state, and e-mail, and sends the order as
 * a sale on the agent's account. resultLayout shows the placed order; PaymentResetListener clears
 * the form for the next one.
 */
public class PaymentProcessUI extends BaseSrsActivity {

    public EditText nameInput, mobileInput, addressInput, postcodeInput, emailInput;
    public LinearLayout resultLayout;
    public TextView resultView, summaryView, priceView;
    public ImageView productImage;
    public Button submitButton, newOrderButton;
    /**
     * These are read once in initData and reused by submit and showResult.
     */
    public String product, model, options, price;

    @Override
    public int getLayoutId() {
        return R.layout.activity_payment_process_ui;
    }

    @Override
    public void initViews() {
        getSupportActionBar().setTitle("Checkout");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        productImage = findViewById(R.id.imgProduct);
        summaryView = findViewById(R.id.tvSummary);
        priceView = findViewById(R.id.tvTotalPrice);
        nameInput = findViewById(R.id.edName);
        mobileInput = findViewById(R.id.edMobile);
        addressInput = findViewById(R.id.edAddress);
        postcodeInput = findViewById(R.id.edPostcode);
        emailInput = findViewById(R.id.edEmail);
        resultLayout = findViewById(R.id.llResult);
        resultView = findViewById(R.id.tvResult);
        submitButton = findViewById(R.id.btnSubmit);
        newOrderButton = findViewById(R.id.btnNewOrder);
        // The repository gets the AsyncTask thread pool and a main-looper Handler; the callback in
        // submit still switches to the UI thread itself.
        helper = new PaymentRepository(android.os.AsyncTask.THREAD_POOL_EXECUTOR, new Handler(Looper.getMainLooper()));

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        newOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(context).setTitle(getString(R.string.app_name)).setMessage("Start a new order?")
                        .setPositiveButton("OK", new PaymentResetListener(PaymentProcessUI.this))
                        .setNegativeButton(getString(R.string.cancel), null).show();
            }
        });
    }

    @Override
    public void initData() {
        product = intentExtras.getString("mProduct", "");
        model = intentExtras.getString("phoneModal", "");
        // A missing price is shown and sent as "0".
        price = intentExtras.getString("dProductPrice", "0");
        StringBuilder chosen = new StringBuilder();
        // For example, colour "Black", no memory and grade "A" give "Black, Grade A"; empty or
        // missing values are skipped, and a comma goes in only before a value that follows
        // another.
        for (String key : new String[]{"phoneColor", "phoneMemory", "phoneGrade"}) {
            String value = intentExtras.getString(key);
            if (!TextUtils.isEmpty(value)) {
                chosen.append(chosen.length() == 0 ? "" : ", ").append(key.equals("phoneGrade") ? "Grade " + value : value);
            }
        }
        options = chosen.toString();
        // 0 means no image extra was given, and the layout's own image stays.
        int image = intentExtras.getInt("imgId", 0);
        if (image != 0) {
            productImage.setImageResource(image);
        }
        // A second line is added only when at least one option was chosen.
        summaryView.setText(options.isEmpty() ? model : model + "\n" + options);
        priceView.setText("RM " + price);
    }

    /** The first field too short gets the error and the focus; all good sends the order. */
    public void submit() {
        EditText[] inputs = {nameInput, mobileInput, addressInput, postcodeInput, emailInput};
        String[] errors = {"Please enter name", "Please enter valid Mobile No.", "Please enter address",
                "Please enter postcode and state", "Please enter valid email"};
        // Matched by index to inputs and errors: name 2, mobile 10, address 5, postcode and state
        // 5, e-mail 5.
        int[] minimum = {2, 10, 5, 5, 5};
        for (int i = 0; i < inputs.length; i++) {
            String text = inputs[i].getText().toString().trim();
            if (text.length() < minimum[i] || (i == 4 && !text.contains("@"))) {
                inputs[i].setError(errors[i]);
                inputs[i].requestFocus();
                return;
            }
        }
        String mobile = mobileInput.getText().toString().trim();
        // Fields are joined in the order name, address, postcode, mobile, e-mail; only the mobile
        // number is trimmed, and the others go in as typed.
        String shipping = nameInput.getText() + "," + addressInput.getText() + "," + postcodeInput.getText() + "," + mobile + "," + emailInput.getText();
        requestToken = SettingsUtil.getRequestToken();
        // SpanHelper builds the signature from a fixed key string followed by requestToken.
        String signature = SpanHelper.appendAndToString(SpanHelper.appendKey(new StringBuilder(), "SIGNATURE_KEY_PLACEHOLDER"), requestToken);
        // Disabled so that a second tap cannot send another order while the call is pending;
        // showResult enables it again for both outcomes.
        submitButton.setEnabled(false);
        // The mobile number fills two parameters, each submit gets a fresh UUID, and the item text
        // is "model (options)" when options were chosen.
        helper.submitOrder(mobile, mobile, price, product, shipping, UUID.randomUUID().toString(),
                options.isEmpty() ? model : model + " (" + options + ")", requestToken, signature, "", "",
                new ResultCallback<RequestInputResponse>() {
                    @Override
                    public void onResult(final Result<RequestInputResponse> result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Any result that is not a SuccessResult reaches showResult as
                                // null, which takes the error path.
                                showResult(result instanceof Result.SuccessResult ? ((Result.SuccessResult<RequestInputResponse>) result).data : null);
                            }
                        });
                    }
                });
    }

    public void showResult(RequestInputResponse response) {
        submitButton.setEnabled(true);
        // Success requires the response status to match AppConfig.submitSuccessCode, ignoring
        // case; a null response or any other status is treated as a failure.
        if (response != null && AppConfig.submitSuccessCode.equalsIgnoreCase(response.getsResponseStatus())) {
            resultView.setText("Order " + response.getsResponseID() + " placed: " + model + ", RM " + price);
            resultLayout.setVisibility(View.VISIBLE);
        } else {
            // A null response or blank status shows "Please try again later",
            // "SUBMIT_INSUFFICIENT_BALANCE" in any case shows "INSUFFICIENT BALANCE", and any
            // other status is shown as sent.
            String status = response == null || TextUtils.isEmpty(response.getsResponseStatus()) ? "Please try again later" : response.getsResponseStatus();
            new AlertDialog.Builder(context).setTitle(getString(R.string.app_name))
                    .setMessage("SUBMIT_INSUFFICIENT_BALANCE".equalsIgnoreCase(status) ? "INSUFFICIENT BALANCE" : status)
                    .setPositiveButton("OK", null).show();
        }
    }
}
