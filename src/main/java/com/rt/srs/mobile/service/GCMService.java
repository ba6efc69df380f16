/*
 * Each start of the service launches a GcmRegisterTask, and the service is not recreated if the
 * system kills it. storeRegistrationId writes an id into the shared SessionPrefs editor. The inner
 * RegistrationTask posts the agent's number and the service's registrationId as JSON and reports
 * success as a boolean.
 */
package com.rt.srs.mobile.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import app.srs.ui.AppConfig;
import app.util.SessionPrefs;
import gcm.registration.GcmRegisterTask;

/**
 * Registers the device with Google Cloud Messaging when started, keeps the id under
 * "gcmRegisterId" and tells the agent server.
 */
public class GCMService extends Service {
    /**
     * RegistrationTask reads this field when it builds the body. If it is null, JSONObject.put
     * leaves the RegistrationId key out.
     */
    public String registrationId;
    public GoogleCloudMessaging gcm;
    public Context context;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = this;
        new GcmRegisterTask(this).execute();
        // With START_NOT_STICKY, a service killed by the system stays down until something starts
        // it again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and runs only through startService.
        return null;
    }

    /** Stores the id under "gcmRegisterId", as MyFirebaseInstanceIDService stores its token. */
    public static void storeRegistrationId(GCMService service, Context context, String registrationId) {
        // The write goes through the static SessionPrefs.editor, so it shares that editor with any
        // other code using it. commit applies the put.
        SessionPrefs.editor.putString("gcmRegisterId", registrationId);
        SessionPrefs.editor.commit();
    }

    /** Sends the agent's number and the registration id to the agent server (api/Agent). */
    public class RegistrationTask extends AsyncTask<String, Void, Boolean> {
        /**
         * This runs on AsyncTask's worker thread, which keeps the network call off the main
         * thread.
         */
        @Override
        public Boolean doInBackground(String... params) {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(AppConfig.baseUrl + AppConfig.agentPath).openConnection();
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestMethod("POST");
                String body = new JSONObject().put("MSISDN", SessionPrefs.getMsisdn()).put("RegistrationId", registrationId).toString();
                OutputStream os = conn.getOutputStream();
                os.write(body.getBytes(StandardCharsets.UTF_8));
                // The stream is closed before the response code is read. If write throws, the
                // close is skipped and the catch returns false.
                os.close();
                // Only HTTP 200 counts as success. Any other status, or any exception while
                // building, sending or reading, gives false without logging.
                return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
            } catch (Exception e) {
                return false;
            }
        }
    }
}
