/*
 * Submits a utility bill payment for the bill detail screen, reading and writing that screen's
 * fields. onPreExecute shows a progress dialog that cannot be cancelled. doInBackground clears
 * paymentSuccess, adjusts the account number for two billers, generates a new request reference
 * and calls ApiRepository.submitTransaction. onPostExecute dismisses the dialog. It then either
 * flips to the success view with a summary or shows a failure dialog carrying the returned status.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.rt.srs.mobile.activity.ui.UltilitiesBillDetailUI;
import com.rt.srs.mobile.object.RequestInputResponse;

import app.srs.ui.AppConfig;
import gdsoap.ApiRepository;
import app.util.StringUtils;

import my.srs.topup.R;

public class PaymentSubmitTask extends AsyncTask<Void,Object,Object> {

    public final UltilitiesBillDetailUI billDetailUi;

    public PaymentSubmitTask(UltilitiesBillDetailUI billDetailUi) {
        this.billDetailUi = billDetailUi;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        billDetailUi.progressDialog = new ProgressDialog(billDetailUi.context);

        SpannableString ss1 = new SpannableString(billDetailUi.context.getString(R.string.pleasewait));
        // A relative size of 1f keeps the title at normal size; only the bold style and the green
        // colour change its look.
        ss1.setSpan(new RelativeSizeSpan(1f), 0, ss1.length(), 0);
        ss1.setSpan(new StyleSpan(Typeface.BOLD), 0, ss1.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss1.setSpan(new android.text.style.ForegroundColorSpan(Color.parseColor("#008000")),
                0, ss1.length(), 0);

        billDetailUi.progressDialog = new ProgressDialog(billDetailUi.context);
        billDetailUi.progressDialog.setTitle(ss1);
        billDetailUi.progressDialog.setMessage(billDetailUi.context.getString(R.string.verifying));
        // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
        billDetailUi.progressDialog.setCancelable(false);
        billDetailUi.progressDialog.show();

    }

    @Override
    public Object doInBackground(Void... params) {



        ApiRepository client = new ApiRepository();

        RequestInputResponse result;

        // Reset before the call, so a failed or null result leaves the screen marked unpaid.
        billDetailUi.paymentSuccess = false;

        if (billDetailUi.billerCode.equalsIgnoreCase("AKSBBILL") || billDetailUi.billerCode.equalsIgnoreCase("LAPBILL")) {

            // For these two billers the account is sent as number@suffix, for example 1234 and 01
            // give 1234@01. The joined value is written back to the screen field, so the success
            // message also shows it.
            billDetailUi.accountNumber = billDetailUi.accountNumber + "@" + billDetailUi.accountSuffix;
        }


        // A new reference is generated for every submission and stored on the screen.
        billDetailUi.requestRef = StringUtils.generateReference();

        // The account number fills both of the first two arguments, and the last three are sent as
        // empty strings.
        result = client.submitTransaction(
                billDetailUi.accountNumber,
                billDetailUi.accountNumber,
                billDetailUi.amount,
                billDetailUi.billRef,
                "ANDROID_T", //DEVICE FLAG
                billDetailUi.requestRef,//REQUEST REF
                "",
                "",
                ""
        );

        return result;
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);

        billDetailUi.progressDialog.dismiss();

        // A null result counts as a failure, and the status must match AppConfig.submitSuccessCode
        // ignoring case.
        if (result != null && AppConfig.submitSuccessCode.equalsIgnoreCase(((RequestInputResponse) result).getsResponseStatus())) {
            billDetailUi.viewFlipper.showNext();
            billDetailUi.paymentSuccess = true;
            billDetailUi.successMessage.setText("You've have paid " + billDetailUi.billerCode + " RM " + billDetailUi.amount + " to " + billDetailUi.accountNumber);
            billDetailUi.refreshScreen();
        } else {

            // The message ends with the returned status, or with "Error:: Unknown" when there was
            // no response.
            UltilitiesBillDetailUI.createMessageDialog(billDetailUi, "Transaction Failed. Please try again later. Error : "
                    + (result != null ? ((RequestInputResponse) result).getsResponseStatus() : "Error:: Unknown")).show();
        }

    }
}
