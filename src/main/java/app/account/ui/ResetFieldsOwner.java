package app.account.ui;

import android.widget.EditText;

/**
 * The two text fields that ResetFieldsListener clears.
 */
public class ResetFieldsOwner {
    public EditText firstField;
    public EditText secondField;
}
