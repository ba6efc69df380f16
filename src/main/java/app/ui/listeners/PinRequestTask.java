/*
 * Submits a PIN purchase in the background and reacts to the reply. onPreExecute shows a
 * non-cancelable progress dialog on pinUi, and doInBackground fills pinUi.pinRequest and calls
 * pinUi.service.submitTransaction. onPostExecute then dismisses the dialog and either shows an
 * alert, shows the PIN dialog or starts a ReloadPinTask. State is shared through fields of
 * PinDetailUI such as responseId, productCode and progressDialog.
 */
package app.ui.listeners;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import app.srs.ui.AppConfig;
import app.util.SessionPrefs;
import app.util.SettingsUtil;
import com.rt.srs.mobile.activity.ui.PinDetailUI;
import com.rt.srs.mobile.object.RequestInputResponse;
import com.rt.srs.mobile.object.RequestPINObject;

import my.srs.topup.R;

public class PinRequestTask extends AsyncTask<Void, Void, RequestInputResponse> {

    public final PinDetailUI pinUi;

    public PinRequestTask(PinDetailUI pinUi) {
        this.pinUi = pinUi;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        pinUi.progressDialog = new ProgressDialog(pinUi.context);
        SpannableString spanString = new SpannableString(pinUi.context.getString(R.string.pleasewait));
        spanString.setSpan(new RelativeSizeSpan(1f), 0, spanString.length(), 0);
        spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, spanString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The title text is made bold and green across its full length; RelativeSizeSpan(1f) keeps
        // the normal size.
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#008000")), 0, spanString.length(), 0);
        pinUi.progressDialog = new ProgressDialog(pinUi.context);
        pinUi.progressDialog.setTitle(spanString);
        pinUi.progressDialog.setMessage(pinUi.context.getString(R.string.verifying));
        // Because it is not cancelable, the dialog stays until onPostExecute dismisses it.
        pinUi.progressDialog.setCancelable(false);
        pinUi.progressDialog.show();
    }

    @Override
    public RequestInputResponse doInBackground(Void... params) {
        pinUi.resultCode = 0;

        pinUi.pinRequest = new RequestPINObject();
        pinUi.pinRequest.setsClientUserName(SessionPrefs.getUsername());
        pinUi.pinRequest.setsClientPassword(SessionPrefs.getPassword());
        pinUi.pinRequest.setsCustomerAccountNumber(pinUi.accountNumber);
        pinUi.pinRequest.setsCustomerMobileNumber(pinUi.mobileNumber);
        pinUi.pinRequest.setdProductPrice(pinUi.price);
        pinUi.pinRequest.setsProductID(pinUi.productId);
        pinUi.pinRequest.setsRemark(AppConfig.platformName);
        pinUi.pinRequest.setsResponseID(SettingsUtil.generateResponseId());

        // responseId is kept on pinUi so that onPostExecute can pass it to ReloadPinTask when no
        // status comes back for a coupon.
        pinUi.responseId = SettingsUtil.generateResponseId();
        return pinUi.service.submitTransaction(
                pinUi.accountNumber,
                pinUi.mobileNumber, pinUi.price,
                pinUi.productId,
                "ANDROID", pinUi.responseId,
                pinUi.productCode, "", "");

    }

    @Override
    public void onPostExecute(RequestInputResponse result) {
        super.onPostExecute(result);

        if (pinUi.progressDialog != null && pinUi.progressDialog.isShowing()) {
            pinUi.progressDialog.dismiss();
        }

        // equalsIgnoreCase returns false for a null argument, so a response with no status also
        // takes this failure branch.
        if (result == null || !AppConfig.submitSuccessCode.equalsIgnoreCase(result.getsResponseStatus())) {

            AlertDialog alertDialog;
            if(result != null && result.getsResponseStatus()!=null) {

                // The match is case-insensitive, so "submit_insufficient_balance" also gives the
                // topup prompt; any other status is shown followed by ". Please try again later.".
                if("SUBMIT_INSUFFICIENT_BALANCE".equalsIgnoreCase(result.getsResponseStatus())) {
                    alertDialog = PinDetailUI.buildAlertDialog(pinUi, "INSUFFICIENT BALANCE, Please topup.");
                } else {
                    alertDialog = PinDetailUI.buildAlertDialog(pinUi, result.getsResponseStatus() + ". Please try again later.");
                }
            } else if (pinUi.productCode.equalsIgnoreCase("CODE=COUPON")) {

                // no status returned: confirm the transaction status with the generated response id
                new ReloadPinTask(pinUi, pinUi.responseId,
                        SessionPrefs.getUsername(),
                        SessionPrefs.getPassword()).execute();
                // Returning here skips alertDialog.show(), since no alert is built on this path.
                return;
            } else {
                // Reached when there is no status and the product code is not the coupon code.
                alertDialog = PinDetailUI.buildAlertDialog(pinUi, "Transaction Failed. Please try again later.");
            }

            alertDialog.show();
        } else {

            // lastPinNo is cleared and committed, then overwritten with the response id and
            // committed again.
            SessionPrefs.editor.putString("lastPinNo", "");
            SessionPrefs.editor.commit();

            String responseId = result.getsResponseID();
            SessionPrefs.editor.putString("lastPinNo", responseId);
            SessionPrefs.editor.commit();

            // Only "CODE=BUYPIN" (in any case) shows the PIN dialog straight away; every other
            // product code looks the response up through ReloadPinTask.
            if (pinUi.productCode.equalsIgnoreCase("CODE=BUYPIN")) {

                PinDetailUI.showPinDialog(pinUi, SessionPrefs.getUsername(), SessionPrefs.getPassword(),
                        result.getsResponseID(), "NEW PIN");
            } else {

                new ReloadPinTask(pinUi, result.getsResponseID(), SessionPrefs.getUsername(), SessionPrefs.getPassword()).execute();
            }
        }
    }
}
