// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (not served by Maven Central).
// Nothing pushes from outside; a driver or test delivers a message by calling onMessageReceived
// on the service.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
