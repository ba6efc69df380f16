/*
 * Sends a JSON POST with HttpURLConnection and reads the whole reply as UTF-8 text, blocking the
 * calling thread until the exchange ends or fails.
 */
package app.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP helper; call it off the main thread.
 */
public class HttpUtil {

    /** Posts the JSON body and returns the response body, or null when the request fails. */
    public static String post(String url, String json) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(json.getBytes("UTF-8"));
            out.close();
            // Statuses of 400 and above read the error stream, so an error reply's body is still
            // returned as text; only a thrown exception gives null.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // getErrorStream can be null when the server sent no body; the loop then never runs
            // and the result is the empty string.
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                // Runs on success and on failure alike, so the connection is released on every
                // path.
                connection.disconnect();
            }
        }
    }
}
