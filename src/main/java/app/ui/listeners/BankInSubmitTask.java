/*
 * Submits one bank-in record to the server and reports the outcome in an alert. onPreExecute shows
 * a non-cancelable progress dialog. doInBackground calls submitBankIn with the session token, the
 * user id and the five constructor values. onPostExecute dismisses the dialog, shows success or
 * failure and clears the amount field. The outcome has three values: true or false from the server
 * reply, or null when the call threw.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.rt.srs.mobile.activity.ui.BankInUI;

import gdsoap.ApiClient;
import gdsoap.GDSoapDocument;
import gdsoap.GDSoapElement;
import app.util.SessionPrefs;

import app.util.SpanHelper;

import my.srs.topup.R;

public class BankInSubmitTask extends AsyncTask<Void, Void, Boolean> {

    public final BankInUI activity;
    public final String bankCode;
    public final String accountNumber;
    public final String amount;
    public final String reference;
    public final String remark;

    public BankInSubmitTask(BankInUI activity, String bankCode, String accountNumber,
                            String amount, String reference, String remark) {
        this.activity = activity;
        this.bankCode = bankCode;
        this.accountNumber = accountNumber;
        this.amount = amount;
        this.reference = reference;
        this.remark = remark;
    }

    @Override
    public Boolean doInBackground(Void... uri) {
        // The result stays false if the document is null, has no sub-elements, or lacks a
        // SubmitBankInBiCodeResult element.
        boolean result = false;
        String token = SessionPrefs.getSessionToken();
        String mobileNo = SessionPrefs.getUserId();
        String bankInCode = bankCode;
        String bankInAcc = accountNumber;
        String bankInAmt = amount;
        String bankInRefer = reference;
        String bankInRemark = remark;
        ApiClient apiClient = new ApiClient();
        try {
            GDSoapDocument document = apiClient.submitBankIn(token, mobileNo, bankInCode, bankInAcc, bankInAmt, bankInRefer, bankInRemark);
            if (document != null && document.root.subElements != null) {
                // Every child of the root is scanned, so if the result element appears more than
                // once, the last one decides.
                for (GDSoapElement element : document.root.subElements) {
                    if ("SubmitBankInBiCodeResult".equalsIgnoreCase(element.name)) {
                        result = element.getBooleanValue();
                    }
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
            // The boxed Boolean lets this path return null, which onPostExecute then reports the
            // same way as false.
            return null;
        }
        return result;
    }

    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // The isShowing check avoids dismissing a dialog that is already gone.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // a null result means the request failed with an exception
        if (result != null && result) {
            BankInUI.buildAlertDialog(activity, "Transaction Successful.").show();
        } else {
            BankInUI.buildAlertDialog(activity, "Transaction Failed.").show();
        }
        // The amount is cleared whatever the outcome, so a retry needs it entered again.
        activity.amountEdit.setText("");
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // The dialog is stored on the activity so that onPostExecute can dismiss it.
        activity.progressDialog = new ProgressDialog(activity.context);
        SpannableString s = new SpannableString(activity.context.getString(R.string.pleasewait));
        s.setSpan(SpanHelper.wrapSpan(s, new RelativeSizeSpan(1.0f), 0, 0, 1), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#008000")), 0, s.length(), 0);
        activity.progressDialog.setTitle(s);
        activity.progressDialog.setMessage("Submiting ...");
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }
}
