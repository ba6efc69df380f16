/*
 * Dialog click listener whose constructor discards the bill detail screen it is given and whose
 * click handler does nothing.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.rt.srs.mobile.activity.ui.UltilitiesBillDetailUI;

public class BillDetailDialogListener implements DialogInterface.OnClickListener {

    public BillDetailDialogListener(UltilitiesBillDetailUI billDetailUI) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
