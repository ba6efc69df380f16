/*
 * Dialog button click listener, built from a PaymentLauncher, whose click handler has an empty
 * body.
 */
package app.network;

import android.content.DialogInterface;

public class DialogCancelListener implements DialogInterface.OnClickListener {
    public DialogCancelListener(PaymentLauncher paymentLauncher) {
    }

    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
