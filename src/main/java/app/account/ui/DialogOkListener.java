/*
 * Dialog click listener whose constructor ignores its fragment and whose onClick does nothing.
 */
package app.account.ui;

import android.content.DialogInterface;

public class DialogOkListener implements DialogInterface.OnClickListener {

    public DialogOkListener(AccountFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
