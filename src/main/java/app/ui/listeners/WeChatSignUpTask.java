/*
 * Submits a WeChat sign-up from the sign-up form. On the UI thread, onPreExecute copies the form's
 * mobile number and name, plus session values and fixed defaults, into fields of signUpUi and
 * shows a progress dialog. doInBackground sends those fields through a new ApiRepository, and
 * onPostExecute dismisses the dialog and shows a success or failure message. The fields must be
 * filled before doInBackground reads them, which the AsyncTask call order provides.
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

import gdsoap.ApiRepository;
import app.util.DialogHelper;
import app.util.SessionPrefs;
import app.util.SettingsUtil;
import com.rt.srs.mobile.activity.ui.NJOISignUpUI;

public class WeChatSignUpTask extends AsyncTask<Void, Void, Boolean> {

    public final NJOISignUpUI signUpUi;

    public WeChatSignUpTask(NJOISignUpUI signUpUi) {
        this.signUpUi = signUpUi;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        // The request id is generated first because the signature is built from it.
        signUpUi.requestId = SettingsUtil.generateRequestId();
        // The signature is a fixed prefix followed by this request id, so each request gets its
        // own signature.
        signUpUi.signature = "SIGNATURE_SECRET_PLACEHOLDER" + signUpUi.requestId;
        signUpUi.brand="NJOI";
        signUpUi.mobileNumber=signUpUi.mobileEdit.getText().toString();
        signUpUi.company = "-";
        signUpUi.customerName = signUpUi.nameEdit.getText().toString();
        signUpUi.customerId = SessionPrefs.getCustomerId();
        signUpUi.email = "-";
        signUpUi.remark1 = "-";
        signUpUi.subject = "NJOI Sign Up";
        signUpUi.agentCode = SessionPrefs.getAgentCode();
        signUpUi.username = SessionPrefs.getUsername();
        signUpUi.remark2 = "-";

        signUpUi.progressDialog = new ProgressDialog(signUpUi.context);
        SpannableString spanString = new SpannableString("Verifying ... ");
        spanString.setSpan(new RelativeSizeSpan(1f), 0, spanString.length(), 0);
        spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, spanString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#008000")), 0, spanString.length(), 0);
        signUpUi.progressDialog = new ProgressDialog(signUpUi.context);
        signUpUi.progressDialog.setMessage("Preparing ... ");
        signUpUi.progressDialog.setTitle(spanString);
        signUpUi.progressDialog.setCancelable(false);
        signUpUi.progressDialog.show();
    }

    @Override
    public Boolean doInBackground(Void... params) {

		// A fresh ApiRepository replaces signUpUi.apiClient on every run.
		signUpUi.apiClient = new ApiRepository();

		// "WECHAT" is passed for the first two arguments; the rest come from the fields set in
		// onPreExecute.
		return signUpUi.apiClient.submitSignUp("WECHAT", "WECHAT", signUpUi.requestId, signUpUi.signature,
						signUpUi.brand, signUpUi.mobileNumber, signUpUi.company, signUpUi.customerName, signUpUi.customerId,
						signUpUi.email, signUpUi.remark1, signUpUi.subject, signUpUi.agentCode,
						signUpUi.username, signUpUi.remark2);
    }

    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        if (signUpUi.progressDialog != null && signUpUi.progressDialog.isShowing()) {
            signUpUi.progressDialog.dismiss();
        }

        DialogHelper dialogHelper = new DialogHelper(signUpUi.context,signUpUi.new DismissListener());

        String msg = "Fail. Please try again!!";
        // result is unboxed here, so submitSignUp must return a non-null Boolean; when it is true
        // the form fields are cleared.
        if (result) {
            signUpUi.mobileEdit.setText("");
            signUpUi.nameEdit.setText("");
            msg = "Thank You, Our customer service will contact you soon.";
        }
        dialogHelper.showDialog("Njoi Sign Up", msg, "OK", "");
    }
}
