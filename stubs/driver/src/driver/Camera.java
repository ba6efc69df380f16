/*
 * Part of the stand-in for the phone: its camera app. It answers the app's photo requests
 * (MediaStore.ACTION_IMAGE_CAPTURE): it writes a small JPEG where the request's EXTRA_OUTPUT points
 * and hands RESULT_OK back to the screen that asked, as the camera app does once a photo is taken.
 */
package driver;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

public class Camera {

    static final ComponentName APP = new ComponentName("com.android.camera", "com.android.camera.Camera");

    /** Makes the camera app known to the phone, so that photo requests resolve. */
    public static void install() throws Exception {
        // A new phone for each run: FileProvider keeps the folders of the last one in a static cache.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(APP);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(APP, filter);
    }

    /** Takes the photo a request asks for; false for any other request. */
    public static boolean take(Activity caller, Intent request) throws Exception {
        if (!MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
            return false;
        }
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.GRAY);
            OutputStream out = caller.getContentResolver().openOutputStream(output);
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            try {
                out.close();
            } catch (RuntimeException closedAlready) {
                // Under Java 17 the host cannot release the file descriptor's field; the photo is written.
            }
        }
        shadowOf(caller).receiveResult(request, Activity.RESULT_OK, new Intent());
        return true;
    }
}
