/*
 * Downloads a logo image and shows it on the login landing screen. The fetch and decode run on the
 * background thread. On the UI thread the bitmap is then saved as a PNG under a device-specific
 * name and, once the file is written, set on the screen's app icon view.
 */
package app.ui.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;

import com.rt.srs.mobile.activity.ui.LoginLadingUI;

import app.util.SpanHelper;
import app.srs.ui.AppConfig;
import app.util.SessionPrefs;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;

public class LogoDownloadTask extends AsyncTask<Void, Void, Bitmap> {
    public final LoginLadingUI loginUI;
    public final String url;

    @Override
    public Bitmap doInBackground(Void[] params) {
        Void[] voidParams = params;
        LoginLadingUI loginLadingUI = loginUI;
        String logoUrl = url;
        Objects.requireNonNull(loginLadingUI);
        try {
            // Opens a connection for input only. decodeStream returns null when the bytes are not
            // a decodable image, and an IOException also returns null; either way onPostExecute
            // does nothing.
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(logoUrl).openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.connect();
            return BitmapFactory.decodeStream(httpURLConnection.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if (bitmap != null) {
            String storageDir = Environment.getExternalStorageDirectory().toString();
            String className = loginUI.className;
            String tag = AppConfig.tag;
            // The file is placed at the external storage root and named after the stored device
            // ID; for example, a device ID of 1234 gives ic_applogo_1234.png, and a later download
            // for the same ID overwrites it.
            File imageFile = new File(storageDir, SpanHelper.startBuilder("ic_applogo_").append(SessionPrefs.getDeviceId()).append(".png").toString());
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                // PNG is lossless, so the quality value 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    String savedClassName = loginUI.className;
                    imageFile.getAbsolutePath();
                    // The logo is shown only after the file has been flushed and closed; if
                    // opening, writing or closing the file fails, the error is printed and the
                    // bitmap is not displayed.
                    loginUI.appIconView.setImageBitmap(bitmap);
                } catch (FileNotFoundException e) {
                    String errorClassName = loginUI.className;
                    e.getMessage();
                    String errorTag = AppConfig.tag;
                    e.printStackTrace();
                } catch (IOException e) {
                    String errorClassName = loginUI.className;
                    e.getMessage();
                    String errorTag = AppConfig.tag;
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                String errorClassName = loginUI.className;
                e.getMessage();
                String errorTag = AppConfig.tag;
                e.printStackTrace();
            }
        }
    }

    public LogoDownloadTask(LoginLadingUI loginLadingUI, String url) {
        loginUI = loginLadingUI;
        this.url = url;
    }
}
