/*
 * Runs the share-credit call off the UI thread using values the owning HomeDashboardFragment
 * already holds, so owner.amount and owner.msisdn must be set before execute, as
 * buildShareLoveDialog does. onPreExecute shows a non-cancelable progress dialog titled with the
 * app name. doInBackground creates a token and signature, stores them on the owner, and calls the
 * owner's service with the session's API credentials. onPostExecute dismisses the progress dialog
 * and shows either the server's message or the maintenance text.
 */
package app.account.ui;

import android.annotation.SuppressLint;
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

import app.util.SessionPrefs;
import app.util.StringUtils;
import app.util.SpanHelper;
import my.srs.topup.R;

@SuppressLint("StaticFieldLeak")
public class ShareLoveTask extends AsyncTask<Void, Void, RTResponse>
{
    /**
     * All input and output go through this fragment's public fields.
     */
    public final HomeDashboardFragment owner;

    public ShareLoveTask(HomeDashboardFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onPreExecute()
    {
        super.onPreExecute();

        // Popup Task
        owner.progressDialog = new ProgressDialog(owner.context);

        // The title is the app name in green.
        SpannableString ss1 = new SpannableString(owner.getString(R.string.app_name));
        ss1.setSpan(SpanHelper.applySpan(ss1, new RelativeSizeSpan(1f), 0, 0, 1), 0, ss1.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#008000")), 0, ss1.length(), 0);

        owner.progressDialog = new ProgressDialog(owner.context);
        owner.progressDialog.setMessage("Connecting database ... ");
        owner.progressDialog.setTitle(ss1);
        owner.progressDialog.setCancelable(false);
        owner.progressDialog.show();
    }

    @Override
    public RTResponse doInBackground(Void... params)
    {
        // A new token per call; the signature is the fixed prefix followed by that token.
        owner.token = StringUtils.generateToken();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("YOUR_SIGNATURE_SECRET");
        stringBuilder.append(owner.token);
        owner.signature = stringBuilder.toString();

        // Runs on the background thread, and a null result is handled in onPostExecute.
        return owner.service.shareCredit(SessionPrefs.getApiUserName(), SessionPrefs.getApiPassword(), owner.msisdn,
                owner.amount, owner.token, owner.signature);
    }

    @Override
    public void onPostExecute(RTResponse rtResponse)
    {
        super.onPostExecute(rtResponse);

        if(owner.progressDialog != null && owner.progressDialog.isShowing())
            owner.progressDialog.dismiss();

        // Computed only when rtResponse is non-null, so the else branch below may dereference it.
        String message = rtResponse != null ? rtResponse.getsResponseMessage() : null;

        AlertDialog alertDialog;
        // A failed call (null) or an empty server message falls back to the maintenance string.
        if(TextUtils.isEmpty(message))
            alertDialog = HomeDashboardFragment.showMessageDialog(owner, owner.getString(R.string.maintenance));
        else
            alertDialog = HomeDashboardFragment.showMessageDialog(owner, rtResponse.getsResponseMessage());

        alertDialog.show();
    }
}
