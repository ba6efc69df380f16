/*
 * Fetches the refreshed instance ID token from the default Firebase app whenever Firebase reports
 * a token change, and stores it in session preferences.
 */
package com.rt.srs.mobile.service;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import app.srs.ui.AppConfig;
import app.util.SessionPrefs;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    public String className = getClass().getName();

    @Override
    public void onTokenRefresh() {
        String token = FirebaseInstanceId.getInstance(FirebaseApp.getInstance()).getToken();
        String logRt = AppConfig.activeStatus;
        // The key "gcmRegisterId" holds the latest token, and the commit is called straight after
        // the put.
        SessionPrefs.editor.putString("gcmRegisterId", token);
        SessionPrefs.editor.commit();
    }

}
