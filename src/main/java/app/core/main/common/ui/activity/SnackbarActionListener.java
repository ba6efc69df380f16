/*
 * Click handler for a snackbar action that dismisses the snackbar it was built with.
 */
package app.core.main.common.ui.activity;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.rt.srs.mobile.activity.ui.CarInsuranceUI;

/**
 * The snackbar's OK action: closes the snackbar.
 */
public class SnackbarActionListener implements View.OnClickListener {
    public final CarInsuranceUI.NcdCheckTask task;
    public final Snackbar snackbar;

    /**
     * The snackbar passed here is the one that each click on the action dismisses.
     */
    public SnackbarActionListener(CarInsuranceUI.NcdCheckTask task, Snackbar snackbar) {
        this.task = task;
        this.snackbar = snackbar;
    }

    @Override
    public void onClick(View view) {
        snackbar.dismiss();
    }
}
