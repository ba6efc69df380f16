/*
 * Clears the owner's first and second text fields when a dialog button is pressed, whichever
 * button it is.
 */
package app.account.ui;

import android.content.DialogInterface;

public class ResetFieldsListener implements DialogInterface.OnClickListener {

    public final ResetFieldsOwner owner;

    public ResetFieldsListener(ResetFieldsOwner owner){
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        ResetFieldsOwner owner = this.owner;
        owner.firstField.setText("");
        owner.secondField.setText("");
    }
}
