// Stand-in for Google Cloud Messaging's GoogleCloudMessaging (play-services-gcm, not served by
// Maven Central). No messaging server is reached: each app gets one random registration id for
// the life of the process.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    private static GoogleCloudMessaging instance;

    public final Context context;
    public final String registrationId = UUID.randomUUID().toString();

    public GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging(context.getApplicationContext());
        }
        return instance;
    }

    /** The app's registration id; a sender id is needed. */
    public synchronized String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0) {
            throw new IOException("INVALID_PARAMETERS");
        }
        return registrationId;
    }
}
