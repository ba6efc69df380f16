/*
 * First step of the sign-up flow. onPreExecute fills the activity's sign-up fields from device
 * settings, session values and two edit texts, and shows a non-cancellable progress dialog.
 * doInBackground submits those fields through a new ApiRepository. onPostExecute then starts
 * UploadSignatureTask, which reuses the same progress dialog. The upload is started whatever the
 * submit result was.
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

import com.rt.srs.mobile.activity.ui.PrepaidSignUpUI;

import gdsoap.ApiRepository;
import app.util.SessionPrefs;
import app.util.SettingsUtil;
import app.util.SpanHelper;

public class PrepaidVerifyTask extends AsyncTask {

    public final PrepaidSignUpUI activity;

    public PrepaidVerifyTask(PrepaidSignUpUI ui) {
        this.activity = ui;
    }

    @Override
    public Object doInBackground(Object[] voids) {
        activity.uploadHelper = new ApiRepository();
        // The values sent come from onPreExecute: nric holds the device id, address the derived
        // token, email the MSISDN text, gender the name text, and simSerial the session user name.
        Boolean success = activity.uploadHelper.submitSignUp("WECHAT", "WECHAT", activity.nric,
                activity.address, activity.planType.toUpperCase(), activity.email, activity.dateOfBirth, activity.gender,
                activity.race, activity.nationality, activity.addressLine, activity.selectedPackage,
                activity.referralCode, activity.simSerial, activity.remarks);
        return success;
    }

    @Override
    public void onPostExecute(Object result) {
        Boolean messageResult = (Boolean) result;
        super.onPostExecute(messageResult);
        AlertDialog currentDialog = PrepaidSignUpUI.currentDialog;
        // The Boolean result is not checked before the upload step is started.
        new UploadSignatureTask(activity).execute(new Void[0]);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        activity.nric = SettingsUtil.getDeviceId();

        StringBuilder rawToken = new StringBuilder();
        SpanHelper.appendSecret(rawToken, "YOUR_API_SALT");
        activity.address = SpanHelper.buildToken(rawToken, activity.nric);
        // Only a PREPAID telco overrides planType and selectedPackage; any other telco keeps the
        // values already set. planType must be non-null, because doInBackground upper-cases it.
        if (activity.telco.equalsIgnoreCase("PREPAID")) {
            activity.planType = "SIMPACK";
            activity.selectedPackage = "Prepaid Registration";
        }
        activity.email = activity.msisdnEdit.getText().toString();
        activity.dateOfBirth = "";
        activity.gender = activity.nameEdit.getText().toString();
        activity.race = "";
        activity.nationality = "";
        activity.addressLine = "";
        activity.referralCode = SessionPrefs.getReferralCode();
        activity.simSerial = SessionPrefs.getUserName();
        activity.remarks = "ANDROID";

        activity.progressDialog = new ProgressDialog(activity.context);
        SpannableString ss = new SpannableString("Verifying ... ");
        // The spans apply to the whole title: a relative size of 1, and a green foreground color.
        ss.setSpan(SpanHelper.spanOf(ss, new RelativeSizeSpan(1), 0, 0, 1), 0, ss.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#008000")), 0, ss.length(), 0);

        // The dialog shown is this second instance, with the green title and the "Preparing"
        // message. UploadSignatureTask later changes its message.
        activity.progressDialog = new ProgressDialog(activity.context);
        activity.progressDialog.setMessage("Preparing ... ");
        activity.progressDialog.setTitle(ss);
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }
}
