/*
 * A dialog click listener that ignores every click; the constructor's CheckCustomerTxStatusUI
 * argument is not stored.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.rt.srs.mobile.activity.ui.CheckCustomerTxStatusUI;

public class NoOpDialogListener implements DialogInterface.OnClickListener {

	public NoOpDialogListener(CheckCustomerTxStatusUI parent) {
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		//DO nothing
	}

}
