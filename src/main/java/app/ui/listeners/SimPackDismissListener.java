package app.ui.listeners;

import android.content.DialogInterface;

import com.rt.srs.mobile.activity.ui.BuySimPackDetailUI;

/**
 * OK on a failed SIM pack sale: closes the dialog and leaves the confirm page as it was, so the
 * agent can try again.
 */
public class SimPackDismissListener implements DialogInterface.OnClickListener {
    public final BuySimPackDetailUI activity;

    public SimPackDismissListener(BuySimPackDetailUI buySimPackDetailUI) {
        activity = buySimPackDetailUI;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
