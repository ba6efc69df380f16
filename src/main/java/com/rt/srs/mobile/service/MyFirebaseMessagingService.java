/*
 * Handles each incoming Firebase message by reading its text fields from the data and notification
 * payloads and saving any non-empty message to the app's notification database. It then sends a
 * local broadcast and posts a system notification whose tap opens GCMNotificationActivity with
 * those fields.
 */
package com.rt.srs.mobile.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.rt.srs.mobile.SRSApp;
import com.rt.srs.mobile.gcm.GCMNotificationActivity;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util.SessionPrefs;
import app.srs.ui.AppConfig;

import my.srs.topup.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public LocalBroadcastManager localBroadcastManager;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        String from = remoteMessage.getFrom();
        String logRt = AppConfig.activeStatus;
        // Fields start as empty strings, so a message with neither payload still yields non-null
        // extras.
        String message = "";
        String message1 = "";
        String message2 = "";
        String title = "";
        String imageurl = "";
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            logRt = "Message data payload: " + remoteMessage.getData();
            message = remoteMessage.getData().get("message");
            message1 = remoteMessage.getData().get("message1");
            message2 = remoteMessage.getData().get("message2");
            title = remoteMessage.getData().get("title");
            imageurl = remoteMessage.getData().get("imageurl");
            // Missing or empty data keys are reset to "" so the extras never carry null; title is
            // not reset here.
            if (TextUtils.isEmpty(message)) message = "";
            if (TextUtils.isEmpty(message1)) message1 = "";
            if (TextUtils.isEmpty(message2)) message2 = "";
            if (TextUtils.isEmpty(imageurl)) imageurl = "";

        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // A notification body replaces the data "message" when both payloads are present; if
            // that body is null, the check below skips saving.
            message = remoteMessage.getNotification().getBody();
            String title_ = remoteMessage.getNotification().getTitle();
        }
        if (!TextUtils.isEmpty(message)) {
            try {
                // The default title is applied only on this saving path, so when message is empty
                // the notification title may stay empty or null.
                if (TextUtils.isEmpty(title)) title = SessionPrefs.getDefaultTitle();
                SRSApp.notificationDatabase.saveNotification(title, message, message1, message2, imageurl);

            } catch (Exception e) {
                logRt = AppConfig.activeStatus;
            }
        }
        localBroadcastManager = LocalBroadcastManager.getInstance(getBaseContext());
        // This broadcast goes out for every received message, whether or not anything was saved.
        Intent intent = new Intent("GCM_PUSH");
        intent.putExtra("FCMRECEIVED", 1);
        localBroadcastManager.sendBroadcast(intent);
        Intent i = new Intent(this, GCMNotificationActivity.class);
        Bundle bundle = new Bundle();
        i.putExtra("message", message);
        i.putExtra("message1", message1);
        i.putExtra("message2", message2);
        i.putExtra("imageURL", imageurl);
        i.putExtra("title", title);
        i.putExtras(bundle);
        // A service has no activity task of its own, so starting an activity from it needs a new
        // task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With request code 0 and FLAG_UPDATE_CURRENT, each message rewrites the extras of the
        // same PendingIntent instead of creating another one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "srs");
        notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(message);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 0 makes each new notification replace the previous one rather than stack.
        notificationManager.notify(0, notificationBuilder.build());
    }

}
