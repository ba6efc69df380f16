// Stand-in for Firebase's FirebaseInstanceId (not served by Maven Central). No token server is
// reached: each app gets one random token for the life of the process.
package com.google.firebase.iid;

import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseInstanceId {

    private static final Map<FirebaseApp, FirebaseInstanceId> instances = new HashMap<>();

    public final FirebaseApp app;
    public final String token = UUID.randomUUID().toString();

    public FirebaseInstanceId(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseInstanceId getInstance(FirebaseApp app) {
        FirebaseInstanceId id = instances.get(app);
        if (id == null) {
            id = new FirebaseInstanceId(app);
            instances.put(app, id);
        }
        return id;
    }

    public String getToken() {
        return token;
    }
}
