/*
 * Dialog button listener that finishes the owning PaymentProcessV2UI whichever button is pressed,
 * since onClick ignores both the dialog and the which argument.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.rt.srs.mobile.activity.ui.PaymentProcessV2UI;

public class ExitDialogListener implements DialogInterface.OnClickListener
{
    public final PaymentProcessV2UI activity;

    public ExitDialogListener(PaymentProcessV2UI activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        this.activity.finish();
    }
}
