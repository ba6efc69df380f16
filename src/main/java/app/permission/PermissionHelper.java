/*
 * Static helpers for runtime permissions: a version check, single and multiple grant checks
 * through ContextCompat, and a request passed straight to the activity.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks and requests.
 */
public class PermissionHelper {

    public static boolean isAtLeastMarshmallow() {
        // API 23 (Marshmallow) is the level where runtime permissions began.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Stops at the first permission that is not granted; with no permissions given it returns
     * true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /** Asks as the platform's Activity.requestPermissions does, which takes any request code (99002 too). */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Activity.requestPermissions exists only from API 23, so this call needs a device at that
        // level or above.
        activity.requestPermissions(permissions, requestCode);
    }
}
