/*
 * Sends a PIN status update for the printed transaction when the activity's transaction name
 * contains "PIN", and always reports true. The call carries a fresh nonce and a signature encoded
 * from the session token, a salt constant and that nonce.
 */
package app.ui.listeners;

import android.os.AsyncTask;

import com.rt.srs.mobile.activity.ui.PinDetailUI;

import app.srs.ui.AppConfig;
import app.util.SessionPrefs;
import app.util.StringUtils;

public class PinDetailSaveTask extends AsyncTask<Void, Void, Boolean> {

    public final PinDetailUI activity;

    public PinDetailSaveTask(PinDetailUI activity) {
        this.activity = activity;
    }

    @Override
    public Boolean doInBackground(Void... uri) {

        // Any other transaction name skips the network call.
        if (activity.transactionName.indexOf("PIN") > -1) {

            String vendorCode = activity.pinCode;
            String requestId = AppConfig.activeStatus;
            String token = SessionPrefs.getSessionToken();
            String nonce = StringUtils.generateNonce();
            // request signature is built from token, salt and nonce
            String signature = token + "YOUR_SIGNATURE_SALT" + nonce;
            signature = StringUtils.encodeSignature(signature);
            activity.pinService.updatePinStatus(SessionPrefs.getSessionToken(), activity.printedMoid, nonce, signature);

        }
        return true;
    }
}
