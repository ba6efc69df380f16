/*
 * Dialog click handler whose click does nothing itself; the constructor accepts the activity but
 * does not keep it.
 */
package app.srs.ui;

import android.content.DialogInterface;

import com.rt.srs.mobile.MainActivity2;

public class EmptyDialogListener implements DialogInterface.OnClickListener {
    public EmptyDialogListener(MainActivity2 activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // no-op
    }
}
