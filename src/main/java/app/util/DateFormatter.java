/*
 * Formats a date shifted by whole days, with a pattern supplied per call, through shared static
 * formatter and calendar fields.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatter {
    public static SimpleDateFormat formatter = new SimpleDateFormat();
    public static Calendar calendar = Calendar.getInstance();

    public static String formatDateOffset(Date d, String format, int offset)
    {
        formatter = new SimpleDateFormat(format);
        calendar.setTime(d);
        // A negative offset moves back; for example, -1 gives the previous day, rolling over month
        // and year.
        calendar.add(Calendar.DATE, offset);

        return formatter.format(calendar.getTime());
    }

}
