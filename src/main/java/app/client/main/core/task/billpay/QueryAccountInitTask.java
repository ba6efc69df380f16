package app.client.main.core.task.billpay;

import android.os.AsyncTask;
import android.view.View;

import com.rt.srs.mobile.activity.ui.QueryAcountUI;

import my.srs.topup.R;

/**
 * Puts the bill screen into its first step: the account is looked up before anything is paid, so
 * Proceed checks the bill, the account details stay hidden and the amount is left to the lookup's
 * suggestion.
 */
public class QueryAccountInitTask extends AsyncTask<Void, Void, Object> {

    public final QueryAcountUI accountUi;

    public QueryAccountInitTask(QueryAcountUI accountUi) {
        this.accountUi = accountUi;
    }

    @Override
    public Object doInBackground(Void... params) {
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        accountUi.accountMode = true;
        accountUi.proceedButton.setText(accountUi.getString(R.string.checkbill));
        accountUi.proceedButton.setEnabled(true);
        accountUi.proceedButton.setVisibility(View.VISIBLE);
        accountUi.amountEdit.setEnabled(false);
        accountUi.accountInfoLayout.setVisibility(View.GONE);
    }
}
