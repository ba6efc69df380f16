/*
 * Fetches the profit report for a 30-day window in the background and puts the returned text into
 * the activity's profitView. The window runs from today minus 30 days to today, both as yyyy/MM/dd
 * strings, and is sent with the session login id and key.
 */
package app.srs.ui;

import android.os.AsyncTask;

import com.rt.srs.mobile.MainActivity2;

import app.util.DateFormatter;
import app.util.SessionPrefs;

import java.util.Calendar;

public class ProfitReportTask extends AsyncTask<String, Integer, String> {
    public final MainActivity2 activity;

    public ProfitReportTask(MainActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... params) {
        final String fromDate = DateFormatter.formatDateOffset(Calendar.getInstance()
            .getTime(), "yyyy/MM/dd", -30);
        // An offset of 0 gives today's date, which closes the range.
        final String currentDate = DateFormatter.formatDateOffset(Calendar.getInstance()
            .getTime(), "yyyy/MM/dd", 0);

        return activity.balanceRepo.getProfitReport(SessionPrefs.getLoginId(),
            SessionPrefs.getLoginKey(), fromDate, currentDate);
    }

    @Override
    public void onPostExecute(String result) {
        super.onPostExecute(result);
        // A null or empty report leaves profitView and the options menu unchanged.
        if (result != null && result.length() > 0) {
            activity.invalidateOptionsMenu();
            activity.profitView.setText(result);
        }
    }
}
