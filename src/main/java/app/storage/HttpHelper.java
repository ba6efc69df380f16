/*
 * Fetches a URL's body as text with a plain GET over HttpURLConnection, reading it line by line
 * through readStream. fetchUrl returns null on any exception after logging the exception type and
 * message, so callers must check for null. The call blocks. On Android's main thread, the
 * resulting NetworkOnMainThreadException is caught by the generic branch, and the method also
 * returns null.
 */
package app.storage;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class HttpHelper {
    public static final String TAG = "HttpHelper";

    /**
     * Each line gains a trailing '\n', so "a\r\nb" becomes "a\nb\n". The text is decoded with the
     * platform default charset. An IOException mid-read returns what was read so far, and the
     * stream is closed in every case.
     */
    public final String readStream(InputStream inputStream) {
        BufferedReader r = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder total = new StringBuilder();
        try {
            String line;
            while ((line = r.readLine()) != null) {
                total.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return total.toString();
    }

    public String fetchUrl(String theUrl) {
        HttpURLConnection httpUrlConnection = null;
        URL url = null;

        try {
            url = new URL(theUrl);
            httpUrlConnection = (HttpURLConnection) url.openConnection();
            httpUrlConnection.setRequestMethod("GET");
            // A status of 400 or above makes getInputStream throw an IOException, so error bodies
            // are never returned, only null.
            return readStream(new BufferedInputStream(httpUrlConnection.getInputStream()));
        } catch (MalformedURLException e) {
            Log.e(TAG, "MalformedURLException: " + e.getMessage());
        } catch (ProtocolException e) {
            Log.e(TAG, "ProtocolException: " + e.getMessage());
        } catch (IOException e) {
            Log.e(TAG, "IOException: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }

        // Reached only after one of the catch blocks has logged a failure.
        return null;
    }
}
