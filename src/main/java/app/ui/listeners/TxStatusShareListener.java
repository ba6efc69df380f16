/*
 * Shares the transaction status on screen, first saving it to SessionPrefs. For PIN transactions
 * it requests the status again with true as the last argument, then saves the reload info tagged
 * with the status's local MOID. Any other transaction opens the share screen with the transaction
 * name.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.rt.srs.mobile.activity.ui.CheckCustomerTxStatusUI;
import com.rt.srs.mobile.activity.ui.ShareViaUI;

import app.util.SessionPrefs;

public class TxStatusShareListener implements DialogInterface.OnClickListener {

    public final CheckCustomerTxStatusUI activity;

    public TxStatusShareListener(CheckCustomerTxStatusUI activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        activity.txStatus.getStatus();
        activity.txStatus.getAmount();
        activity.txStatus.getDateTime();

        SessionPrefs.saveTxStatusInfo(activity.txStatus);

        if (activity.txName.indexOf("PIN") > -1) {
            // PIN

            CheckCustomerTxStatusUI.requestTxStatus(activity, SessionPrefs.getSessionToken(), SessionPrefs.getUserId(), activity.localMoid, true);

            activity.reloadInfo.getsReloadPin();
            activity.reloadInfo.getsReloadPin();

            // The local MOID is set before saving, so the stored reload info refers to this
            // transaction.
            activity.reloadInfo.setsLocalMOID(activity.txStatus.getLocalMOID());
            SessionPrefs.saveReloadInfo(activity.reloadInfo);

        } else {
            // FT

            Intent mainIntent = new Intent(activity.context, ShareViaUI.class);
            mainIntent.putExtra("mName", activity.txName);
            activity.context.startActivity(mainIntent);
        }
    }
}
