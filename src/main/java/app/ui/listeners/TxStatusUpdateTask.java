/*
 * Updates the PIN status of the activity's transaction on the server when its name contains "PIN",
 * then refreshes the row at the selected position on the UI thread. The request carries a fresh
 * nonce and a signature encoded from the session token, a salt constant and the nonce.
 * doInBackground always returns true, so the refresh runs whether or not a call was made.
 */
package app.ui.listeners;

import android.os.AsyncTask;

import com.rt.srs.mobile.activity.ui.CheckCustomerTxStatusUI;

import app.srs.ui.AppConfig;
import app.util.SessionPrefs;
import app.util.StringUtils;

public class TxStatusUpdateTask extends AsyncTask<Void, Void, Boolean> {

    public final CheckCustomerTxStatusUI activity;

    public TxStatusUpdateTask(CheckCustomerTxStatusUI activity) {
        this.activity = activity;
    }

    @Override
    public Boolean doInBackground(Void... uri) {

        if (activity.txName.indexOf("PIN") > -1) {

            String vendorCode = activity.reloadMsisdn;
            vendorCode = AppConfig.activeStatus;
            String token = SessionPrefs.getSessionToken();
            String nonce = StringUtils.generateNonce();
            // request signature is built from token, salt and nonce
            String signature = token + "YOUR_SIGNATURE_SALT" + nonce;
            signature = StringUtils.encodeSignature(signature);

            activity.apiClient.updatePinStatus(SessionPrefs.getSessionToken(), activity.localMoid, nonce, signature);
        }
        return true;
    }

    @Override
    public void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);

        activity.refreshStatus(activity.selectedPosition);
    }
}
