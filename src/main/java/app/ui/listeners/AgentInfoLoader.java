/*
 * Loads the agent's per-product discounts off the UI thread and shows them in the activity's list.
 * onPreExecute shows a non-cancelable progress dialog and stores it on the activity.
 * doInBackground fetches the discounts with the session token and user id from SessionPrefs.
 * onPostExecute dismisses that dialog and binds a new adapter. State is shared only through public
 * fields of the AgentInfoUI, so its helper, context, list view and callback must be set before
 * execute is called.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.rt.srs.mobile.activity.ui.AgentInfoUI;
import com.rt.srs.mobile.object.AgentProductDiscount;

import app.ui.adapter.AgentProductDiscountAdapter;
import app.util.SessionPrefs;

import app.util.SpanHelper;

import java.util.List;

import my.srs.topup.R;

public class AgentInfoLoader extends AsyncTask<String, Void, List<AgentProductDiscount>> {

    public final AgentInfoUI activity;

    public AgentInfoLoader(AgentInfoUI activity) {
        this.activity = activity;
    }

    @Override
    public List<AgentProductDiscount> doInBackground(String... params) {
        return activity.helper.fetchAgentDiscounts(SessionPrefs.getSessionToken(), SessionPrefs.getUserId());
    }

    @Override
    public void onPostExecute(List<AgentProductDiscount> discounts) {
        super.onPostExecute(discounts);

        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }

        // A null list leaves the list view's current adapter in place; only the dialog is
        // dismissed.
        if (discounts != null) {
            activity.discountAdapter = new AgentProductDiscountAdapter(activity.context, discounts, activity.discountCallback);
            activity.discountListView.setAdapter(activity.discountAdapter);
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        activity.progressDialog = new ProgressDialog(activity.context);
        // The title is the localised wait text with a size span at scale 1.0 and a fixed colour
        // over its whole length.
        SpannableString s = new SpannableString(activity.context.getString(R.string.pleasewait));
        s.setSpan(SpanHelper.wrapSpan(s, new RelativeSizeSpan(1.0f), 0, 0, 1), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#008000")), 0, s.length(), 0);
        activity.progressDialog = new ProgressDialog(activity.context);
        activity.progressDialog.setTitle(s);
        activity.progressDialog.setMessage(activity.context.getString(R.string.verifying));
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }
}
