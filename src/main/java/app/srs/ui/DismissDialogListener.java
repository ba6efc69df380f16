/*
 * Dialog click handler that closes the dialog whichever button was pressed; the activity argument
 * is not kept.
 */
package app.srs.ui;

import android.content.DialogInterface;

import com.rt.srs.mobile.MainActivity2;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public DismissDialogListener(MainActivity2 activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
