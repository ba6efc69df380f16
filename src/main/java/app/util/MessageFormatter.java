/*
 * Builds a validation prompt from the pleaseenter string resource, a space, and the string
 * resource for the given field.
 */
package app.util;

import android.content.Context;

import my.srs.topup.R;

public class MessageFormatter {

    public static String getValidationMessage(Context ctx, int resId) {
        return ctx.getString(R.string.pleaseenter) + " " + ctx.getString(resId);
    }
}
