/*
 * doInBackground runs both photo uploads in order before the submit, and their outcome does not
 * stop the sale. onPostExecute hides the progress bar, turns the reply's status into a message and
 * shows it in a dialog. That dialog closes the screen only after a successful sale.
 */
package app.ui.listeners;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.rt.srs.mobile.activity.ui.InsurancePA_detailsUI;
import com.rt.srs.mobile.object.RequestInputResponse;

import app.srs.ui.AppConfig;
import app.util.DialogHelper;
import my.srs.topup.R;

/**
 * Buys the personal accident cover filled in on the screen: uploads the ID and nomination form
 * photos, then sends the sale (the chosen class's price on the MSIG product, the insured's and the
 * nominee's details in the remark) and shows the server's answer.
 */
public class InsuranceSubmitTask extends AsyncTask<Void, Void, RequestInputResponse> {
    public final InsurancePA_detailsUI activity;

    public InsuranceSubmitTask(InsurancePA_detailsUI activity) {
        this.activity = activity;
    }

    @Override
    public RequestInputResponse doInBackground(Void... params) {
        InsurancePA_detailsUI a = activity;
        a.uploadImage(a.frontIcPath, "IC", a.nric);
        a.uploadImage(a.formPath, "FORM", a.nric);
        // A missing list or an index at or past the end gives an empty amount. For example, with
        // three denominations, an index of 3 gives "".
        String amount = a.denominations == null || a.denominations.size() <= a.selectedIndex
                ? "" : a.denominations.get(a.selectedIndex);
        // Fields are joined as Key:value pairs split by semicolons. Java string concatenation
        // turns a null field into the text "null".
        String remark = "Name:" + a.name + ";Email:" + a.email + ";Occupation:" + a.occupation
                + ";Nominee:" + a.nominationName + ";NomineeNRIC:" + a.nominationNric
                + ";NomineeAddress:" + a.nominationAddress + ";Relationship:" + a.relationship
                + ";Photos:" + a.uploadFolder;
        // Any exception from the submit becomes null, which onPostExecute handles like an empty
        // status.
        try {
            return a.apiClient.submitTransaction(a.mobile, a.nric, amount, "" + a.msigProduct.getpId(),
                    "INSURANCE", a.uploadFolder, remark, a.packageInput.getText().toString(), "");
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onPostExecute(RequestInputResponse response) {
        activity.progressBar.setVisibility(View.GONE);
        String status = response == null ? "" : response.getsResponseStatus();
        String message;
        // Checked in order: empty status, success code, either insufficient-balance code, and
        // otherwise the raw status is shown as it is.
        if (TextUtils.isEmpty(status)) {
            message = "Please try again later";
        } else if (AppConfig.submitSuccessCode.equalsIgnoreCase(status)) {
            message = "Thank you! Your policy will be sent to " + activity.email + " shortly.";
        } else if (status.equalsIgnoreCase("INSUFFICIENT_BALANCE") || status.equalsIgnoreCase("SUBMIT_INSUFFICIENT_BALANCE")) {
            message = "INSUFFICIENT BALANCE";
        } else {
            message = status;
        }
        // Computed once and captured, so the dialog callback knows whether the sale succeeded.
        final boolean done = AppConfig.submitSuccessCode.equalsIgnoreCase(status);
        new DialogHelper(activity, new DialogHelper.DialogListener() {
            @Override
            public void onPositive() {
            }

            @Override
            public void onNegative() {
                if (done) {
                    activity.finish();
                }
            }

            @Override
            public void onAlternative() {
            }
        }).showDialog(activity.getString(R.string.app_name), message, "", "OK");
    }
}
