/*
 * Checks a TAC code for the login screen in the background and continues the login if it matches.
 * doInBackground saves the session key as the device ID, builds a random key and a hash over the
 * mobile number and that key, and sends them with the login details to loginUi.service.
 * onPostExecute closes the progress dialog and either starts LoginProductDiscountTask or shows a
 * mismatch message.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.rt.srs.mobile.activity.ui.LoginUI;

import app.util.SpanHelper;
import app.util.SessionPrefs;
import app.util.StringUtils;

import my.srs.topup.R;

public class TacVerifyTask extends AsyncTask<Void, Void, Boolean> {

    public final LoginUI loginUi;
    public final String tacCode;

    @Override
    public Boolean doInBackground(Void... voids) {
        loginUi.lastError = tacCode;
        // A new random key is made for each call, so each request carries a different hash.
        final String randomKey = StringUtils.randomToken();
        final String securityHash = StringUtils.hash(loginUi.mobileNo + "YOUR_HASH_SALT" + randomKey);
        // The device ID is committed before the service call, so it is saved even if verification
        // fails.
        SessionPrefs.editor.putString("sDeviceID", loginUi.sessionKey);
        SessionPrefs.editor.commit();
        final Boolean result = loginUi.service.verifyTac(loginUi.mobileNo, loginUi.password, loginUi.sessionKey, loginUi.serverMode, this.tacCode, randomKey, securityHash);
        return result;
    }

    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (loginUi.progressDialog != null && loginUi.progressDialog.isShowing()) {
            loginUi.progressDialog.dismiss();
        }
        // Cleared in both outcomes so the next task starts with no dialog reference.
        loginUi.progressDialog = null;
        if (result) {
            // Only a true result moves on to loading product discounts.
            new LoginProductDiscountTask(loginUi).execute(new String[0]);
        } else {
            loginUi.createMessageDialog("TAC tidak sepadan! \n\nTAC not match!").show();
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        loginUi.progressDialog = new ProgressDialog(loginUi.context);
        Spannable wordtoSpan = new SpannableString(loginUi.context.getString(R.string.pleasewait));
        Object span = SpanHelper.createSpan(wordtoSpan, new RelativeSizeSpan(1.00f), 0, 0, 1);
        wordtoSpan.setSpan(span, 0, wordtoSpan.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        wordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#008000")), 0, wordtoSpan.length(), 0); // set color

        loginUi.progressDialog = new ProgressDialog(loginUi.context);
        loginUi.progressDialog.setTitle(wordtoSpan);
        loginUi.progressDialog.setMessage(loginUi.context.getString(R.string.verifying));
        loginUi.progressDialog.setCancelable(false);
        loginUi.progressDialog.show();
    }

    public TacVerifyTask(LoginUI login, String tac) {
        super();
        this.loginUi = login;
        this.tacCode = tac;
    }
}
