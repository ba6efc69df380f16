/*
 * Sends a share-credit request for the number and amount held in the fragment, then reports the
 * server's reply in a message dialog. onPreExecute shows a non-cancelable progress dialog and
 * stores it in the fragment. doInBackground generates a token and signature, saves both on the
 * fragment and calls ApiRepository.shareCredit with the saved login. onPostExecute then dismisses
 * the progress dialog and shows the outcome. showShareDialog must set msisdn and amount before
 * execute() is called.
 */
package app.account.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.rt.srs.mobile.object.RTResponse;

import app.util.SpanHelper;
import app.util.SessionPrefs;
import app.util.StringUtils;

import my.srs.topup.R;

public class ShareCreditTask extends AsyncTask<Void, Void, RTResponse> {
    /**
     * Supplies the request fields and receives the writes to token, signature and progressDialog.
     */
    public final AccountFragment fragment;

    public ShareCreditTask(AccountFragment accountFragment) {
        this.fragment = accountFragment;
    }

    @Override
    public RTResponse doInBackground(Void... params) {

        // A new token is made for each request, and the signature is built by SpanHelper from a
        // fixed string followed by this token, so both change on every call.
        fragment.token = StringUtils.generateToken();

        StringBuilder builder = new StringBuilder();
        SpanHelper.append(builder, "YOUR_SIGNATURE_SALT");
        fragment.signature = SpanHelper.appendAndBuild(builder, fragment.token);

        // Runs on the worker thread; a null return is handled in onPostExecute.
        RTResponse rtResponse = fragment.api.shareCredit(SessionPrefs.getLoginId(),
                SessionPrefs.getLoginPassword(), fragment.msisdn, fragment.amount, fragment.token,
                fragment.signature);

        return rtResponse;
    }

    @Override
    public void onPostExecute(RTResponse result) {
        super.onPostExecute(result);

        // Every outcome dismisses the progress dialog and shows a message.
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing())
            fragment.progressDialog.dismiss();

        AlertDialog dialog = null;

        // A failed call (null) or an empty server message shows the maintenance text.
        if (result == null || TextUtils.isEmpty(result.getsResponseMessage())) {
            dialog = AccountFragment.buildMessageDialog(fragment, fragment.getString(R.string.maintenance));

        } else {
            dialog = AccountFragment.buildMessageDialog(fragment, result.getsResponseMessage());
        }
        dialog.show();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // The dialog title is the app name in green, and the dialog stays up until onPostExecute.
        fragment.progressDialog = new ProgressDialog(fragment.context);
        SpannableString spn = new SpannableString(
                fragment.getString(R.string.app_name));
        spn.setSpan(SpanHelper.sizeSpan(spn, new RelativeSizeSpan(1f), 0, 0, 1), 0,
                spn.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spn.setSpan(new ForegroundColorSpan(Color.parseColor("#008000")), 0,
                spn.length(), 0);

        fragment.progressDialog = new ProgressDialog(fragment.context);
        fragment.progressDialog.setMessage("Connecting database ... ");

        fragment.progressDialog.setTitle(spn);
        // Non-cancelable so the user cannot dismiss it before the result arrives.
        fragment.progressDialog.setCancelable(false);
        fragment.progressDialog.show();
    }
}
