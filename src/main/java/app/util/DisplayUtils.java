/*
 * Reads the current screen orientation from the context's resource configuration.
 */
package app.util;

import android.content.Context;

/**
 * Display helpers.
 */
public class DisplayUtils {

    /** Configuration.ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2). */
    public static int getOrientation(Context context) {
        // Read at call time, so it reflects the configuration in effect at that moment.
        return context.getResources().getConfiguration().orientation;
    }
}
