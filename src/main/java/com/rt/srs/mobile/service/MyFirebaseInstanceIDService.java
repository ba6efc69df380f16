package com.rt.srs.mobile.service;

import com.google.firebase.iid.FirebaseInstanceId;

import e.f.a.b.k.b;
import e.f.c.d_2;
import app.srs.ui.AppConfig;
import app.util.SessionPrefs;

public class MyFirebaseInstanceIDService extends b {
    public String className = getClass().getName();

    @Override
    public void b() {
        // The token is stored under "gcmRegisterId". commit writes it synchronously before this
        // method returns.
        String token = FirebaseInstanceId.getInstance(d_2.d()).h();
        String logRt = AppConfig.activeStatus;
        SessionPrefs.editor.putString("gcmRegisterId", token);
        SessionPrefs.editor.commit();
    }

}
