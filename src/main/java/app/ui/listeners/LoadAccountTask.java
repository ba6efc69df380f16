/*
 * doInBackground calls checkBalance with the session number and password. onPostExecute writes "RM
 * " followed by the balance only when the result flag is true.
 */
package app.ui.listeners;

import android.os.AsyncTask;

import com.rt.srs.mobile.activity.ui.AccountInfoUI;
import com.rt.srs.mobile.object.CheckBalanceResponse;

import app.util.SessionPrefs;

/**
 * Loads the agent's balance from the server and shows it on the account screen.
 */
public class LoadAccountTask extends AsyncTask<Void, Void, CheckBalanceResponse> {

    public final AccountInfoUI activity;

    public LoadAccountTask(AccountInfoUI activity) {
        this.activity = activity;
    }

    @Override
    public CheckBalanceResponse doInBackground(Void... params) {
        return activity.apiClient.checkBalance(SessionPrefs.getMsisdn(), SessionPrefs.getPassword());
    }

    @Override
    public void onPostExecute(CheckBalanceResponse response) {
        super.onPostExecute(response);
        // A false result leaves the earlier balance text in place.
        if (response.isCheckBalanceResult()) {
            // For example, a balance that prints as 12.5 is shown as "RM 12.5".
            activity.balanceView.setText("RM " + response.getdBalance());
        }
    }
}
