/*
 * Background task that submits a service registration form and reports the result with a toast.
 * onPreExecute reads every input into fields of the RegistrationUI, creates a nonce and hash, and
 * shows a non-cancelable progress dialog. doInBackground sends those fields through a new
 * ApiClient and scans the returned document for a boolean result. onPostExecute dismisses the
 * dialog and, on success, clears the inputs and goes back a page. The screen's userName and
 * password must already be set, since both the hash and the request use them.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.Toast;

import com.rt.srs.mobile.activity.ui.RegistrationUI;

import gdsoap.ApiClient;
import gdsoap.GDSoapDocument;
import gdsoap.GDSoapElement;
import app.util.StringUtils;

import app.util.SpanHelper;

import java.util.Collection;

public class RegistrationSubmitTask extends AsyncTask<Void, Void, Boolean> {
    public final RegistrationUI registrationScreen;

    public RegistrationSubmitTask(RegistrationUI registrationScreen) {
        this.registrationScreen = registrationScreen;
    }

    public void onPreExecute() {
        super.onPreExecute();
        // A new nonce per submit. The hash below depends on it, so it must be generated first.
        this.registrationScreen.nonce = StringUtils.generateNonce();
        // The hash combines the screen's user name, a fixed string and the nonce through
        // SpanHelper.appendAndBuild.
        this.registrationScreen.hash = SpanHelper.appendAndBuild(new StringBuilder().append(this.registrationScreen.userName).append("YOUR_SALT_HERE"), this.registrationScreen.nonce);
        this.registrationScreen.telco = this.registrationScreen.telcoInput.getText().toString();
        this.registrationScreen.name = this.registrationScreen.nameInput.getText().toString();
        this.registrationScreen.nric = this.registrationScreen.regNricInput.getText().toString();
        this.registrationScreen.regName = this.registrationScreen.regNameInput.getText().toString();
        this.registrationScreen.address = this.registrationScreen.addressInput.getText().toString();
        // Fields the form does not collect are sent as "-".
        this.registrationScreen.alternateContact = "-";
        this.registrationScreen.dob = this.registrationScreen.dobInput.getText().toString();
        // The plan is the text of whatever item the telco plan spinner currently has selected.
        this.registrationScreen.plan = this.registrationScreen.telcoPlanSpinner.getSelectedItem().toString();
        this.registrationScreen.dealerCode = "-";
        this.registrationScreen.agentUser = "-";
        this.registrationScreen.extraNote = "-";
        this.registrationScreen.progressDialog = new ProgressDialog(this.registrationScreen.context);
        SpannableString spannableString = new SpannableString("Verifying ... ");
        spannableString.setSpan(SpanHelper.prepareTitleSpan(spannableString, new RelativeSizeSpan(1.0f), 0, 0, 1), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#008000")), 0, spannableString.length(), 0);
        this.registrationScreen.progressDialog = new ProgressDialog(this.registrationScreen.context);
        this.registrationScreen.progressDialog.setMessage("Preparing ... ");
        this.registrationScreen.progressDialog.setTitle(spannableString);
        this.registrationScreen.progressDialog.setCancelable(false);
        this.registrationScreen.progressDialog.show();
    }

    /**
     * The result stays FALSE unless the response contains a SubmitServiceRegistrationResult
     * element. A null document, null children or a missing element all give FALSE.
     */
    public Boolean doInBackground(Void... voidArr) {
        Boolean result;
        try {
            ApiClient apiClient = new ApiClient();
            result = Boolean.FALSE;
            GDSoapDocument document = apiClient.submitServiceRegistration(this.registrationScreen.userName, this.registrationScreen.password, this.registrationScreen.nonce, this.registrationScreen.hash, this.registrationScreen.telco, this.registrationScreen.name, this.registrationScreen.nric, this.registrationScreen.regName, this.registrationScreen.address, this.registrationScreen.alternateContact, this.registrationScreen.dob, this.registrationScreen.plan, this.registrationScreen.dealerCode, this.registrationScreen.agentUser, this.registrationScreen.extraNote);
            if (document != null) {
                Collection children = document.root.subElements;
                if (children != null) {
                    // Every top-level element is checked. If the result name appears more than
                    // once, the last one's value wins.
                    for (GDSoapElement element : (Collection<GDSoapElement>) children) {
                        if ("SubmitServiceRegistrationResult".equalsIgnoreCase(element.name)) {
                            result = element.getBooleanValue();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
            // Any exception from the call or the parsing counts as failure, not a crash.
            result = Boolean.FALSE;
        }
        return result;
    }

    public void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        if (this.registrationScreen.progressDialog != null && this.registrationScreen.progressDialog.isShowing()) {
            this.registrationScreen.progressDialog.dismiss();
        }
        // Success clears the personal-detail inputs but leaves the telco input and plan spinner as
        // they are.
        if (success.booleanValue()) {
            this.registrationScreen.nameInput.setText("");
            this.registrationScreen.regNricInput.setText("");
            this.registrationScreen.regNameInput.setText("");
            this.registrationScreen.addressInput.setText("");
            this.registrationScreen.dobInput.setText("");
            Toast.makeText(this.registrationScreen.context, "Submit Success.", Toast.LENGTH_SHORT).show();
            // Navigation back happens only on success. After a failure the user stays on the form
            // with the entered data.
            this.registrationScreen.showPreviousPage();
        } else {
            Toast.makeText(this.registrationScreen.context, "Fail. Please try again!!", Toast.LENGTH_SHORT).show();
        }
    }
}
