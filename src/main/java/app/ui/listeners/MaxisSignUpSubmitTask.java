/*
 * Background task that submits a sign-up request built from the screen's two input fields plus
 * session values, then reports the outcome in a dialog. onPreExecute copies every request value
 * onto fields of the MaxisSignUpUI and shows a progress dialog. doInBackground reads those same
 * fields on the worker thread and sends them, and onPostExecute dismisses the progress dialog and
 * shows the result. The screen object is the only state the three steps share, so every request
 * field has to be filled in onPreExecute before doInBackground runs.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.rt.srs.mobile.activity.ui.MaxisSignUpUI;

import gdsoap.ApiRepository;
import app.util.DialogHelper;
import app.util.SessionPrefs;
import app.util.StringUtils;

import app.util.SpanHelper;

public class MaxisSignUpSubmitTask extends AsyncTask<Void, Void, Boolean> {
    public final MaxisSignUpUI signUpScreen;

    public MaxisSignUpSubmitTask(MaxisSignUpUI signUpScreen) {
        this.signUpScreen = signUpScreen;
    }

    public void onPreExecute() {
        super.onPreExecute();
        // Each submit gets a fresh nonce, and the hash on the next line is derived from it, so the
        // two must be set in this order.
        this.signUpScreen.nonce = StringUtils.generateNonce();
        // The hash is the fixed prefix string with the nonce appended, passed through
        // SpanHelper.appendAndBuild.
        this.signUpScreen.hash = SpanHelper.appendAndBuild(SpanHelper.newBuilder("WECHATYOUR_SALT_HERE"), this.signUpScreen.nonce);
        this.signUpScreen.telco = "MAXISOne";
        this.signUpScreen.mobileNumber = this.signUpScreen.mobileField.getText().toString();
        // Values this form does not collect (NRIC, alternate contact, date of birth, note) are
        // sent as "-".
        this.signUpScreen.nric = "-";
        this.signUpScreen.customerName = this.signUpScreen.nameField.getText().toString();
        // Address, dealer code and agent user come from SessionPrefs rather than from the form.
        this.signUpScreen.address = SessionPrefs.getOutletAddress();
        this.signUpScreen.alternateContact = "-";
        this.signUpScreen.dob = "-";
        this.signUpScreen.plan = "MAXISOne Home Sign Up";
        this.signUpScreen.dealerCode = SessionPrefs.getDealerCode();
        this.signUpScreen.agentUser = SessionPrefs.getUserName();
        this.signUpScreen.extraNote = "-";
        this.signUpScreen.progressDialog = new ProgressDialog(this.signUpScreen.appContext);
        SpannableString spannableString = new SpannableString("Verifying ... ");
        spannableString.setSpan(SpanHelper.prepareTitleSpan(spannableString, new RelativeSizeSpan(1.0f), 0, 0, 1), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#008000")), 0, spannableString.length(), 0);
        this.signUpScreen.progressDialog = new ProgressDialog(this.signUpScreen.appContext);
        this.signUpScreen.progressDialog.setMessage("Preparing ... ");
        this.signUpScreen.progressDialog.setTitle(spannableString);
        // Not cancelable, so the back key cannot dismiss the dialog while the request is in
        // flight; onPostExecute is what closes it.
        this.signUpScreen.progressDialog.setCancelable(false);
        this.signUpScreen.progressDialog.show();
    }

    public Boolean doInBackground(Void... voidArr) {
        // A new ApiRepository replaces dataHelper on every submit. SignUpResponseTask later uses
        // whichever instance is stored there.
        this.signUpScreen.dataHelper = new ApiRepository();
        return this.signUpScreen.dataHelper.submitSignUp("WECHAT", "WECHAT", this.signUpScreen.nonce, this.signUpScreen.hash, this.signUpScreen.telco, this.signUpScreen.mobileNumber, this.signUpScreen.nric, this.signUpScreen.customerName, this.signUpScreen.address, this.signUpScreen.alternateContact, this.signUpScreen.dob, this.signUpScreen.plan, this.signUpScreen.dealerCode, this.signUpScreen.agentUser, this.signUpScreen.extraNote);
    }

    public void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        // Dismiss only a dialog that is still showing.
        if (this.signUpScreen.progressDialog != null && this.signUpScreen.progressDialog.isShowing()) {
            this.signUpScreen.progressDialog.dismiss();
        }
        DialogHelper dialogHelper = new DialogHelper(this.signUpScreen.appContext, this.signUpScreen.new ResultDialogListener(null));
        String message = "Fail. Please try again!!";
        // On success the two inputs are cleared, so the form is empty for the next sign-up. On
        // failure they keep their text for a retry.
        if (success.booleanValue()) {
            this.signUpScreen.mobileField.setText("");
            this.signUpScreen.nameField.setText("");
            message = "Thank You, Our customer service will contact you soon.";
        }
        dialogHelper.showDialog("MAXISOne Home Sign Up", message, "OK", "");
    }
}
