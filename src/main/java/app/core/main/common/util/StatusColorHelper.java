package app.core.main.common.util;

import android.content.Context;
import android.widget.TextView;

import my.srs.topup.R;

/**
 * The text colour for a status: green when approved or successful, yellow while pending, red when
 * rejected or failed, black otherwise.
 */
public class StatusColorHelper {

    public static int getStatusColor(Context context, TextView view, String status) {
        String s = status == null ? "" : status.toUpperCase();
        int color = R.color.Black;
        if (s.contains("APPROVE") || s.contains("SUCCESS") || s.contains("VERIFIED")) {
            color = R.color.green;
        } else if (s.contains("PENDING")) {
            color = R.color.dark_yellow;
        } else if (s.contains("REJECT") || s.contains("FAIL") || s.contains("CANCEL")) {
            color = R.color.soild_dark_red;
        }
        return context.getResources().getColor(color);
    }
}
