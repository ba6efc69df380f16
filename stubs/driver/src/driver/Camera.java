/*
 * Part of the stand-in for the phone: its camera app. It answers the app's image-capture requests
 * (ACTION_IMAGE_CAPTURE with EXTRA_OUTPUT) by writing a plain JPEG photo where the app asked and
 * returning RESULT_OK, as a camera app does after the shutter. The app is granted the camera.
 */
package driver;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class Camera {

    /** Puts a camera app on the phone and grants the app the camera permission. */
    public static void install() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "driver.camera";
        camera.activityInfo.name = "driver.camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** Takes the photo the foreground screen asked for, in one colour, and hands it back. */
    public static void takePhoto(AppDriver driver, int color) throws Exception {
        Activity top = driver.top();
        ShadowActivity.IntentForResult request = shadowOf(top).getNextStartedActivityForResult();
        if (request == null || !MediaStore.ACTION_IMAGE_CAPTURE.equals(request.intent.getAction())) {
            throw new IllegalStateException("the screen asked for no photo");
        }
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        try (OutputStream out = new FileOutputStream(file(top, output))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(top).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        driver.settle();
    }

    /** The file behind the app's FileProvider address (its files-path and cache-path roots). */
    static File file(Activity app, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        String root = uri.getPathSegments().get(0);
        String rest = uri.getPath().substring(root.length() + 2);
        return new File("cache".equals(root) ? app.getCacheDir() : app.getFilesDir(), rest);
    }
}
