/*
 * Submits a scan payment off the main thread and reports the outcome in a dialog. onPreExecute
 * shows a non-cancelable progress dialog stored on the screen. doInBackground calls
 * ApiRepository.submitTransaction with the screen's number, price and product fields.
 * onPostExecute dismisses the progress dialog and shows a success or a failure dialog. On success,
 * OK goes to ScanPayFinishListener, which closes the screen; on failure, it goes to
 * ScanPayNoOpListener.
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

import com.rt.srs.mobile.activity.ui.ScanPayUI;
import com.rt.srs.mobile.object.RequestInputResponse;

import app.srs.ui.AppConfig;
import gdsoap.ApiRepository;
import app.util.StringUtils;
import app.util.SpanHelper;
import my.srs.topup.R;

public class ScanPayVerifyTask extends AsyncTask<Void, Void, RequestInputResponse> {

    public final ScanPayUI scanScreen;

    public ScanPayVerifyTask(final ScanPayUI screen) {
        this.scanScreen = screen;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        scanScreen.progressDialog = new ProgressDialog(scanScreen.context);
        // The title text gets a size span through SpanHelper and a green foreground span across
        // its full length.
        SpannableString s = new SpannableString(scanScreen.context.getString(R.string.pleasewait));
        s.setSpan(SpanHelper.applySpan(s, new RelativeSizeSpan(1.00f), 0, 0, 1), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#008000")), 0, s.length(), 0);
        scanScreen.progressDialog = new ProgressDialog(scanScreen.context);
        scanScreen.progressDialog.setTitle(s);
        scanScreen.progressDialog.setMessage(scanScreen.context.getString(R.string.verifying));
        // The dialog cannot be cancelled, so the user cannot back out while the request runs;
        // onPostExecute closes it.
        scanScreen.progressDialog.setCancelable(false);
        scanScreen.progressDialog.show();
    }

    @Override
    public RequestInputResponse doInBackground(Void... params) {
        ApiRepository client = new ApiRepository();
        // A fresh id is kept in localMoid and sent as the sale's local MOID.
        scanScreen.localMoid = StringUtils.generateDeviceId();
        // The arguments are mobileNumberCopy and mobileNumber, then price, productId, the fixed
        // text "A_SCAN", the new localMoid and three empty strings.
        return client.submitTransaction(scanScreen.mobileNumberCopy, scanScreen.mobileNumber,
                scanScreen.price, scanScreen.productId, "A_SCAN",
                scanScreen.localMoid, "", "", "");
    }

    @Override
    public void onPostExecute(RequestInputResponse response) {
        super.onPostExecute(response);
        if (scanScreen.progressDialog != null && scanScreen.progressDialog.isShowing()) {
            scanScreen.progressDialog.dismiss();
        }
        // The field is cleared after the dismiss, so the screen holds no reference to the closed
        // dialog.
        scanScreen.progressDialog = null;
        AlertDialog dialog;
        String msgText;
        // Success needs a non-null response whose status equals AppConfig.submitSuccessCode,
        // ignoring case.
        if (response != null && AppConfig.submitSuccessCode.equalsIgnoreCase(response.getsResponseStatus())) {
            msgText = "Transaction Success";
            // The dialog cannot be cancelled, so only OK closes it, and OK also finishes the
            // screen.
            dialog = new AlertDialog.Builder(new ContextThemeWrapper(scanScreen, R.style.AlertDialogCustom))
                    .setTitle(scanScreen.title)
                    .setMessage(msgText)
                    .setCancelable(false)
                    .setPositiveButton(R.string.title_ok, new ScanPayFinishListener(scanScreen))
                    .create();

        } else {
            // A null response or a non-success status shows the failure message, and OK only
            // closes the dialog.
            msgText = "Transaction Failed. Please try again later.";
            dialog = new AlertDialog.Builder(new ContextThemeWrapper(scanScreen, R.style.AlertDialogCustom))
                    .setTitle(scanScreen.title)
                    .setMessage(msgText)
                    .setCancelable(false)
                    .setPositiveButton(R.string.title_ok, new ScanPayNoOpListener(scanScreen))
                    .create();
        }
        dialog.show();
    }
}
