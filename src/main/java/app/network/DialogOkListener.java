/*
 * Listener for the OK button of the missing-app dialog; its empty handler leaves dismissing the
 * dialog as the only effect.
 */
package app.network;

import android.content.DialogInterface;

public class DialogOkListener implements DialogInterface.OnClickListener {
    public DialogOkListener(PaymentLauncher paymentLauncher) {
    }

    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
