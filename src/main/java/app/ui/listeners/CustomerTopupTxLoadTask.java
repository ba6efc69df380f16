/*
 * Loads a customer's top-up transactions for the report screen in three stages. onPreExecute, on
 * the UI thread, reads the date fields and credentials and derives the auth token into the
 * activity's fields. doInBackground calls fetchTransactions with those fields. onPostExecute hides
 * the progress bar and binds a new TransactionAdapter to the list. The activity's fields are the
 * only channel between the stages, so they must be filled before the background call reads them.
 */
package app.ui.listeners;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.rt.srs.mobile.activity.ui.CustomerTopupTxReportUI;
import com.rt.srs.mobile.object.TxInObj;

import app.ui.adapter.TransactionAdapter;
import app.util.SessionPrefs;
import app.util.SettingsUtil;
import app.util.SpanHelper;

import java.util.List;

public class CustomerTopupTxLoadTask extends AsyncTask {

    public final CustomerTopupTxReportUI activity;

    public CustomerTopupTxLoadTask(CustomerTopupTxReportUI ui) {
        this.activity = ui;
    }

    @Override
    public Object doInBackground(Object[] voids) {
        Void[] params = (Void[]) voids;
        List<TxInObj> result = null;
        try {
            // The request waits two seconds first. If the thread is interrupted during that wait,
            // the request is skipped and null is returned.
            Thread.sleep(2000L);
            result = activity.apiClient.fetchTransactions(
                    activity.userName, activity.password, activity.deviceId, activity.authToken, activity.startDate, activity.endDate);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onPostExecute(Object result) {
        List<TxInObj> objList = (List<TxInObj>) result;
        super.onPostExecute(objList);
        activity.progressBar.setVisibility(View.GONE);
        // An empty result shows a toast, but the adapter is still rebuilt. Any earlier list is
        // therefore replaced by an empty one.
        if (objList.size() == 0) {
            Toast.makeText(activity.context, "No record found!", Toast.LENGTH_SHORT).show();
        }
        activity.refundAdapter = new TransactionAdapter(activity.context, objList, "");
        activity.listView.setAdapter(activity.refundAdapter);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        activity.progressBar.setVisibility(View.VISIBLE);
        // The date text is read here on the UI thread, because doInBackground must not touch
        // views.
        activity.startDate = activity.startDateView.getText().toString();
        activity.endDate = activity.endDateView.getText().toString();
        activity.deviceId = SettingsUtil.getDeviceId();
        activity.userName = SessionPrefs.getUserName();
        activity.password = SessionPrefs.getPassword();
        // The token is built from the user name followed by the salt text, combined with the
        // device id through SpanHelper.buildToken.
        StringBuilder rawToken = new StringBuilder().append(activity.userName).append("YOUR_API_SALT");
        activity.authToken = SpanHelper.buildToken(rawToken, activity.deviceId);
    }

}
