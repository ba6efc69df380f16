/*
 * Registers the device with Google Cloud Messaging on a background thread and stores the returned
 * id on the shared GCMService. The service's messaging client is created on first use and reused,
 * and registration runs while holding that client's monitor. When no id is saved yet under the
 * preference key, the id is stored and the service's RegistrationTask is started. doInBackground
 * returns a status message holding either the id or the I/O error text.
 */
package gcm.registration;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import app.srs.ui.AppConfig;

import app.util.SessionPrefs;
import app.util.StringUtils;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.rt.srs.mobile.service.GCMService;

import java.io.IOException;

public class GcmRegisterTask extends AsyncTask<Void, Void, String> {

    public final GCMService service;

    public GcmRegisterTask(GCMService service) {
        this.service = service;
    }

    @Override
    public String doInBackground(Void... params) {

        String msg;
        try {
            String tag = AppConfig.activeStatus;
            if (service.gcm == null) {
                service.gcm = GoogleCloudMessaging.getInstance(service.context);
            }

            // Requests a registration id for the sender id
            GoogleCloudMessaging gcm = service.gcm;
            String[] senderIds = {"YOUR_GCM_SENDER_ID"};
            String registrationId;
            // Tasks that share one client therefore register one at a time.
            synchronized (gcm) {
                registrationId = gcm.register(senderIds);
            }
            service.registrationId = registrationId;

            msg = "Device registered, registration id=" + service.registrationId;

            SharedPreferences prefs = SessionPrefs.preferences;
            String gcmId = prefs != null ? prefs.getString("gcmRegisterId",null) : null;
            // The check is negated, so the id is stored and the follow-up task started only when
            // no id was found, which includes a null preferences object.
            if(!StringUtils.isNotEmpty(gcmId)){
                GCMService.storeRegistrationId(service, service.context, service.registrationId);
                service.new RegistrationTask().execute(new String[0]);
            }

        } catch (IOException ex) {
            msg = "Error :" + ex.getMessage();
        }
        return msg;
    }

    @Override
    public void onPostExecute(String msg) {

    }
}
