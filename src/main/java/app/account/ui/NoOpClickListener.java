/*
 * Dialog button listener that keeps nothing and does nothing; the dialog still closes by default.
 */
package app.account.ui;

import android.content.DialogInterface;

public class NoOpClickListener implements DialogInterface.OnClickListener {

    public NoOpClickListener(HomeDashboardFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) { }
}
