/*
 * Fetches the sales-profit report for the report screen. onPreExecute shows a non-cancellable
 * progress dialog. doInBackground asks reportService for the figure, using the user name, password
 * and start and end dates held in reportRequest. onPostExecute dismisses the dialog, then either
 * toasts a retry hint or stores the response and refreshes the options menu.
 */
package app.ui.listeners;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.Toast;

import com.rt.srs.mobile.activity.ui.ReportUI;

import app.util.SpanHelper;
import my.srs.topup.R;

public class ReportTask extends AsyncTask {

    public final ReportUI reportUi;

    public ReportTask(ReportUI ui) {
        this.reportUi = ui;
    }

    @Override
    public Object doInBackground(Object[] voids) {
        String[] params = (String[]) voids;
        String salesProfit = reportUi.reportService.getSalesProfit(reportUi.reportRequest.getsClientUserName(), reportUi.reportRequest.getsClientPassword(), reportUi.reportRequest.getsSDate(), reportUi.reportRequest.getsEDate());
        return salesProfit;
    }

    @Override
    public void onPostExecute(Object result) {
        String response = (String) result;
        super.onPostExecute(response);
        reportUi.progressDialog.dismiss();
        // A null or empty response counts as a failure, and reportResult keeps its previous value.
        if (response == null || response.length() <= 0) {
            Toast.makeText(reportUi.context, "Please try again later.", Toast.LENGTH_SHORT).show();
        } else {
            // invalidateOptionsMenu only schedules the menu rebuild on the UI thread. reportResult
            // is therefore already assigned when the menu is prepared again.
            reportUi.invalidateOptionsMenu();
            reportUi.reportResult = response;
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        reportUi.progressDialog = new ProgressDialog(reportUi.context);

        SpannableString ss = new SpannableString(reportUi.context.getString(R.string.pleasewait));
        // The whole please-wait title is given a relative size of 1 and a green color before it is
        // set on the dialog.
        ss.setSpan(SpanHelper.spanOf(ss, new RelativeSizeSpan(1), 0, 0, 1), 0, ss.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#008000")), 0, ss.length(), 0);
        reportUi.progressDialog = new ProgressDialog(reportUi.context);
        reportUi.progressDialog.setTitle(ss);
        reportUi.progressDialog.setMessage("Get sales profit ...");
        reportUi.progressDialog.setCancelable(false);
        reportUi.progressDialog.show();
    }
}
