/*
 * Sends a TIME sign-up request for a customer entered on TIMESignUpUI. onPreExecute copies the
 * mobile number and name from the edit texts, session values and fixed defaults into activity
 * fields, builds the nonce and signature, and shows a non-cancelable progress dialog.
 * doInBackground then passes those fields to ApiRepository.submitSignUp, and onPostExecute
 * dismisses the dialog and shows a result dialog. The background step only reads fields set in
 * onPreExecute, so that ordering carries all of the request data.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import gdsoap.ApiRepository;
import app.util.DialogHelper;
import app.util.SessionPrefs;
import app.util.StringUtils;
import app.util.SpanHelper;

import com.rt.srs.mobile.activity.ui.TIMESignUpUI;

public class TimeSignUpTask extends AsyncTask<Void, Void, Object> {
    public final TIMESignUpUI activity;

    public TimeSignUpTask(TIMESignUpUI activity) {
        super();
        this.activity = activity;

    }

    @Override
    public Object doInBackground(Void... params) {
        // A new ApiRepository is created on each run and stored on the activity.
        this.activity.lookupHelper = new ApiRepository();
        // "WECHAT" is sent as both of the first two arguments, the same channel name that begins
        // the signed text built in onPreExecute.
        Boolean success = this.activity.lookupHelper.submitSignUp(
                "WECHAT",
                "WECHAT",
                this.activity.nonce,
                this.activity.hash,
                this.activity.telco,
                this.activity.mobileNumber,
                this.activity.nric,
                this.activity.customerName,
                this.activity.email,
                this.activity.alternateContact,
                this.activity.dob,
                this.activity.plan,
                this.activity.agentUserName,
                this.activity.agentUserId,
                this.activity.extraNote);
        return success;
    }


    @Override
    public void onPostExecute(Object codeRes)
    {
        super.onPostExecute((Boolean)codeRes);
        // The dialog is checked for null and for showing before dismiss, so one that is missing or
        // already closed is left alone.
        if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
            this.activity.progressDialog.dismiss();
        }
        DialogHelper dialog = new DialogHelper(this.activity.context, this.activity.new SignUpDialogListener());
        String rspMsg = "Fail. Please try again!!";
        // The mobile and name fields are cleared only on success, so a failed attempt keeps the
        // input for a retry; the same dialog shows either message.
        if((Boolean)codeRes) {
            this.activity.mobileEditText.setText("");
            this.activity.nameEditText.setText("");
            rspMsg="Thank You, Our customer service will contact you soon.";
        }
        dialog.showDialog("TIME Sign Up", rspMsg, "OK", "");
    }

    @Override
    public void onPreExecute()
    {
        super.onPreExecute();
        // A new nonce is made on each run and is both signed here and sent with the request, so
        // the two must come from the same value.
        this.activity.nonce = StringUtils.generateNonce();
        // signature: channel name, signing key and nonce
        this.activity.hash = SpanHelper.buildSignature(
                SpanHelper.newBuilder("WECHAT" + "SIGNING_KEY_PLACEHOLDER"),
                this.activity.nonce);
        this.activity.telco = "TIME";
        this.activity.mobileNumber = this.activity.mobileEditText.getText().toString();
        // Fields this screen does not collect are sent as "-".
        this.activity.nric = "-";
        this.activity.customerName = this.activity.nameEditText.getText().toString();
        this.activity.email = SessionPrefs.getEmail();
        this.activity.alternateContact = "-";
        this.activity.dob = "-";
        this.activity.plan = "TIME Sign Up";
        this.activity.agentUserName = SessionPrefs.getUserName();
        this.activity.agentUserId = SessionPrefs.getUserId();
        this.activity.extraNote = "-";
        this.activity.progressDialog = new ProgressDialog(this.activity.context);


        // Start showing the progress dialog
        SpannableString msg = new SpannableString("Verifying ... ");
        msg.setSpan(SpanHelper.createSpan(msg,new RelativeSizeSpan(1.0f),0,0,1),0, msg.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        msg.setSpan(new ForegroundColorSpan(Color.parseColor("#008000")), 0, msg.length(), 0);
        this.activity.progressDialog = new ProgressDialog(this.activity.context);
        this.activity.progressDialog.setMessage("Preparing ... ");
        this.activity.progressDialog.setTitle(msg);
        this.activity.progressDialog.setCancelable(false);
        this.activity.progressDialog.show();
    }
}
