/*
 * Sends a credit share for the activity's customerMsisdn and shareAmount on a background thread,
 * with a progress dialog shown while it runs and a message dialog for the reply. onPreExecute puts
 * the dialog on activity.shareProgressDialog. doInBackground makes a new token and signature,
 * stores both on the activity, and passes them with the session login id and key to
 * balanceRepo.shareCredit. onPostExecute dismisses the dialog and shows the reply's message.
 * customerMsisdn and shareAmount must be set on the activity before execute is called.
 */
package app.srs.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.rt.srs.mobile.MainActivity2;
import com.rt.srs.mobile.object.RTResponse;

import app.util.SpanHelper;
import app.srs.main.ui.util.IdGenerator;
import app.util.SessionPrefs;

import my.srs.topup.R;

public class MainShareCreditTask extends AsyncTask<Void, Integer, RTResponse> {
    public final MainActivity2 activity;

    public MainShareCreditTask(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        activity.shareProgressDialog = new ProgressDialog(activity.appContext);
        final SpannableString spannableString = new SpannableString(activity.getString(R.string.app_name));
        spannableString
            .setSpan(
                SpanHelper.applySpan(spannableString, new RelativeSizeSpan(1.0f), 0, 0,
                    1), 0,
                spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The colour span covers the whole app-name title, from index 0 to its length.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#008000")), 0,
            spannableString.length(), 0);
        activity.shareProgressDialog = new ProgressDialog(activity.appContext);
        activity.shareProgressDialog.setMessage("Connecting database ... ");
        activity.shareProgressDialog.setTitle(spannableString);
        // Not cancellable, so the dialog stays up until onPostExecute dismisses it.
        activity.shareProgressDialog.setCancelable(false);
        activity.shareProgressDialog.show();
    }

    @Override
    public RTResponse doInBackground(Void... params) {
        // A new token is made on every run. It and the signature stay on the activity after the
        // call.
        activity.shareToken = IdGenerator.generate();
        final StringBuilder builder = new StringBuilder();
        SpanHelper.append(builder, "YOUR_SECRET_PREFIX");
        // SpanHelper receives the builder holding the fixed prefix together with the new token,
        // and its result becomes shareSignature.
        activity.shareSignature = SpanHelper.appendToString(builder, activity.shareToken);
        return activity.balanceRepo.shareCredit(SessionPrefs.getLoginId(),
            SessionPrefs.getLoginKey(), activity.customerMsisdn,
            activity.shareAmount, activity.shareToken,
            activity.shareSignature);
    }

    @Override
    public void onPostExecute(RTResponse result) {
        super.onPostExecute(result);
        // Both checks let this run even when the dialog is already gone or closed.
        if (activity.shareProgressDialog != null && activity.shareProgressDialog.isShowing())
            activity.shareProgressDialog.dismiss();

        AlertDialog dialog = null;
        // A failed call (null) or an empty server message shows the maintenance text.
        if (result == null || TextUtils.isEmpty(result.getsResponseMessage())) {
            dialog = MainActivity2.createMessageDialog(activity,
                activity.getString(R.string.maintenance));
        } else
            dialog = MainActivity2.createMessageDialog(activity, result.getsResponseMessage());
        dialog.show();
    }
}
