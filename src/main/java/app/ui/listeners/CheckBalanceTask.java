/*
 * Fetches the user's balance in the background through the activity's balanceService, using the
 * user id and password held in SessionPrefs, then inspects the returned CheckBalanceResponse
 * status on the UI thread.
 */
package app.ui.listeners;

import android.os.AsyncTask;

import app.util.SessionPrefs;

import com.rt.srs.mobile.activity.ui.UltilitiesBillDetailUI;
import com.rt.srs.mobile.object.CheckBalanceResponse;

public class CheckBalanceTask extends AsyncTask<Void, Void, Object> {

    public final UltilitiesBillDetailUI activity;

    public CheckBalanceTask(UltilitiesBillDetailUI activity) {
        super();
        this.activity = activity;
    }

    @Override
    public Object doInBackground(Void... params) {
        Object cbResult = activity.balanceService.checkBalance(SessionPrefs.getUserId(), SessionPrefs.getPassword());

        return cbResult;
    }



    @Override
    public void onPostExecute(Object cbRes)
    {
        super.onPostExecute((CheckBalanceResponse)cbRes);

        // The status is checked for null first because equalsIgnoreCase is called on it, and a
        // reply without a status would otherwise throw here.
        if(((CheckBalanceResponse) cbRes).getsResponseStatus()!=null){
            if(((CheckBalanceResponse) cbRes).getsResponseStatus().equalsIgnoreCase("QUERY_SUCCESS")){

            }
        }
    }

}
