/*
 * Submits a product purchase and drives the product detail screen around it. onPreExecute shows a
 * non-cancelable progress dialog on the UI thread, and doInBackground assigns a fresh reference ID
 * and sends the transaction. onPostExecute removes the dialog. It then shows an error dialog for a
 * null or unsuccessful status, or fills the confirmation views and flips to the next page. The
 * screen's progressDialog field is shared across the three steps, so they must run in this order.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import com.rt.srs.mobile.activity.ui.ProductDetailUI;
import com.rt.srs.mobile.object.RequestInputResponse;

import app.util.SpanHelper;
import app.srs.ui.AppConfig;
import gdsoap.ApiRepository;
import app.util.StringUtils;

import java.util.Objects;

import my.srs.topup.R;

public class ProductSubmitTask extends AsyncTask<Void, Void, RequestInputResponse> {
    public final ProductDetailUI activity;

    @Override
    public RequestInputResponse doInBackground(Void[] params) {
        Void[] voidParams = params;
        ApiRepository serviceManager = new ApiRepository();
        // A new reference ID is stored on the screen before the call, so the same ID is the one
        // submitted and the one the screen keeps afterwards.
        activity.referenceId = StringUtils.newId();
        ProductDetailUI productDetailUI = activity;
        String reloadMsisdn = productDetailUI.reloadMsisdn;
        String accountNumber = productDetailUI.rechargeNumber;
        // The displayed price carries a currency prefix that the service does not take; "RM 10.00"
        // becomes "10.00". A price without "RM " passes through unchanged.
        String price = productDetailUI.productPrice.replace("RM ", "");
        ProductDetailUI detailUI = activity;
        return serviceManager.submitTransaction(reloadMsisdn, accountNumber, price, detailUI.productId, AppConfig.tag, detailUI.referenceId, "", "", "");
    }

    @Override
    public void onPostExecute(RequestInputResponse result) {
        RequestInputResponse response = result;
        super.onPostExecute(response);
        ProgressDialog progressDialog = activity.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        activity.progressDialog = null;
        // Success means the returned status equals AppConfig.submitSuccessCode ignoring case; a
        // null response counts as failure, and its error suffix is empty.
        if (response == null || !AppConfig.submitSuccessCode.equalsIgnoreCase(response.getsResponseStatus())) {
            ProductDetailUI productDetailUI = activity;
            String message = SpanHelper.startBuilder("Transaction Failed. Please try again later. Error : ")
                    .append(response != null ? response.getsResponseStatus() : "").toString();
            Objects.requireNonNull(productDetailUI);
            // The failure dialog uses the product name as its title and the built message as its
            // body, and its OK button is handled by ProductDismissListener.
            SpanHelper.buildMessageDialog(new AlertDialog.Builder(new ContextThemeWrapper(productDetailUI, R.style.AlertDialogCustom)), productDetailUI.productName, message, false).setPositiveButton(R.string.title_ok, new ProductDismissListener(productDetailUI)).create().show();
        } else {
            TextView successView = activity.successMessageView;
            // The success text reads "You've successful sent", then the product name, a space, the
            // price tag and " to", with the reload number applied by applyText.
            SpanHelper.applyText(SpanHelper.startBuilder("You've successful sent ").append(activity.productName).append(" ").append(activity.priceTag).append(" to "), activity.reloadMsisdn, successView);
            TextView msisdnTextView = activity.msisdnView;
            SpanHelper.applyText(SpanHelper.startBuilder(" "), activity.reloadMsisdn, msisdnTextView);
            TextView amountTextView = activity.amountView;
            SpanHelper.applyText(SpanHelper.startBuilder(" "), activity.priceTag, amountTextView);
            // Showing the next flipper child switches to the confirmation page, and refreshTitle
            // updates the heading for it.
            activity.viewFlipper.showNext();
            activity.refreshTitle();
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        activity.progressDialog = new ProgressDialog(activity.hostContext);
        String title = activity.hostContext.getString(R.string.pleasewait);
        SpannableString spannableString = new SpannableString(title);
        spannableString.setSpan(SpanHelper.newSpan(spannableString, new RelativeSizeSpan(1.0f), 0, 0, 1), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#008000")), 0, spannableString.length(), 0);
        // This second dialog replaces the one created a few lines above, and only this one is
        // configured and shown.
        ProgressDialog progressDialog = new ProgressDialog(activity.hostContext);
        activity.progressDialog = progressDialog;
        progressDialog.setTitle(spannableString);
        activity.progressDialog.setMessage(activity.hostContext.getString(R.string.verifying));
        // Making the dialog non-cancelable keeps the user on this screen until onPostExecute
        // dismisses it.
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }

    public ProductSubmitTask(ProductDetailUI productDetailUI) {
        activity = productDetailUI;
    }
}
