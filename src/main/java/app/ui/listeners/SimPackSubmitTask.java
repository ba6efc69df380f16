/*
 * Submits a SIM pack purchase for the SIM pack detail screen in three ordered steps. onPreExecute
 * shows a non-cancelable progress dialog, and doInBackground creates a pending ID and sends the
 * transaction. onPostExecute dismisses the dialog, then shows either an error dialog or the
 * confirmation page. The screen's progressDialog field is the shared state between the steps.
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

import com.rt.srs.mobile.activity.ui.BuySimPackDetailUI;
import com.rt.srs.mobile.object.RequestInputResponse;

import app.util.SpanHelper;
import app.srs.ui.AppConfig;
import gdsoap.ApiRepository;
import app.util.StringUtils;

import java.util.Objects;

import my.srs.topup.R;

public class SimPackSubmitTask extends AsyncTask<Void, Void, RequestInputResponse> {
    public final BuySimPackDetailUI activity;

    @Override
    public RequestInputResponse doInBackground(Void[] params) {
        Void[] voidParams = params;
        ApiRepository serviceManager = new ApiRepository();
        // A new pendingId is generated for every run and stored on the screen, and that value goes
        // out as the request's ID argument.
        activity.pendingId = StringUtils.newId();
        BuySimPackDetailUI buySimPackDetailUI = activity;
        // Unlike the product task, this call sends the fixed string ANDROID_M where the product
        // task sends AppConfig.tag, and it passes selectedAmount without removing any currency
        // prefix.
        return serviceManager.submitTransaction(buySimPackDetailUI.referenceId, buySimPackDetailUI.transactionId, buySimPackDetailUI.selectedAmount, buySimPackDetailUI.productId, "ANDROID_M", buySimPackDetailUI.pendingId, "", "", "");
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
        // A null response, or a status that differs from AppConfig.submitSuccessCode ignoring
        // case, takes the failure path; with a null response the error suffix is empty.
        if (response == null || !AppConfig.submitSuccessCode.equalsIgnoreCase(response.getsResponseStatus())) {
            BuySimPackDetailUI buySimPackDetailUI = activity;
            String message = SpanHelper.startBuilder("Transaction Failed. Please try again later. Error : ")
                    .append(response != null ? response.getsResponseStatus() : "").toString();
            Objects.requireNonNull(buySimPackDetailUI);
            // The failure dialog is titled with the pack name, and its OK button is handled by
            // SimPackDismissListener.
            SpanHelper.buildMessageDialog(new AlertDialog.Builder(new ContextThemeWrapper(buySimPackDetailUI, R.style.AlertDialogCustom)), buySimPackDetailUI.name, message, false).setPositiveButton(R.string.title_ok, new SimPackDismissListener(buySimPackDetailUI)).create().show();
        } else {
            TextView msisdnTextView = activity.msisdnView;
            // The success page shows the reference ID in the MSISDN view and selectedDisplay in
            // the amount view, each after a leading space.
            SpanHelper.applyText(SpanHelper.startBuilder(" "), activity.referenceId, msisdnTextView);
            TextView amountTextView = activity.amountView;
            SpanHelper.applyText(SpanHelper.startBuilder(" "), activity.selectedDisplay, amountTextView);
            // Flipping productViewFlipper switches to the confirmation page; unlike the product
            // task, no title refresh follows.
            activity.productViewFlipper.showNext();
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        activity.progressDialog = new ProgressDialog(activity.mContext);
        String title = activity.mContext.getString(R.string.pleasewait);
        SpannableString spannableString = new SpannableString(title);
        spannableString.setSpan(SpanHelper.newSpan(spannableString, new RelativeSizeSpan(1.0f), 0, 0, 1), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#008000")), 0, spannableString.length(), 0);
        // This dialog replaces the one created just above, and only this second one is configured,
        // made non-cancelable and shown.
        ProgressDialog progressDialog = new ProgressDialog(activity.mContext);
        activity.progressDialog = progressDialog;
        progressDialog.setTitle(spannableString);
        activity.progressDialog.setMessage(activity.mContext.getString(R.string.verifying));
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }

    public SimPackSubmitTask(BuySimPackDetailUI buySimPackDetailUI) {
        activity = buySimPackDetailUI;
    }
}
