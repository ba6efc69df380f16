/*
 * Shows a themed date picker dialog that opens on today's date and passes the picked date to an
 * optional DateSelectedListener. onCreateDialog builds the dialog with this fragment as its
 * callback, so onDateSet receives the choice and forwards it as a Calendar.
 */
package app.account.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.widget.DatePicker;


import androidx.fragment.app.DialogFragment;
import my.srs.topup.R;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    public interface DateSelectedListener {
        void onDateSelected(Calendar cal);   // return date here
    }

    /**
     * Set by the caller before a date is picked. If it is left null, the choice is dropped.
     */
    public DateSelectedListener listener;

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // Starts from the current instant and overwrites only year, month and day, so the
        // time-of-day fields keep the present time. The month is zero-based as in Calendar and is
        // stored without adjustment.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH,month);
        cal.set(Calendar.DAY_OF_MONTH,day);

        DateSelectedListener listener = this.listener;
        if (listener != null) {
            listener.onDateSelected(cal);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int year;
        int month;
        int day;

        // Use the current date as the default date in the picker
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        return new DatePickerDialog(new ContextThemeWrapper(getActivity(), R.style.AlertDialogCustom), this, year, month, day);
    }

}
