/*
 * Dialog click listener bound to a BankInUI screen, whose click handler and constructor both do
 * nothing.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.rt.srs.mobile.activity.ui.BankInUI;

public class BankInCancelListener implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialog, int id) {
    }

    public BankInCancelListener(BankInUI bankInUI) {
    }
}
