/*
 * Dialog click listener for PaymentProcessV2UI whose onClick takes no action, whichever button is
 * pressed.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.rt.srs.mobile.activity.ui.PaymentProcessV2UI;

public class PaymentProcessDialogListener implements DialogInterface.OnClickListener
{
    public PaymentProcessDialogListener(PaymentProcessV2UI activity)
    {
        super();
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {

    }
}
