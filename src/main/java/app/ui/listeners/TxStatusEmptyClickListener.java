/*
 * Click handler for a transaction status dialog button that ignores the click and keeps no
 * reference to the activity.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.rt.srs.mobile.activity.ui.CheckCustomerTxStatusUI;

public class TxStatusEmptyClickListener implements DialogInterface.OnClickListener {

    public TxStatusEmptyClickListener(CheckCustomerTxStatusUI activity) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
