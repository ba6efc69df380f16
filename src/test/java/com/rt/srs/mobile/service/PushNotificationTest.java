/*
 * Sends one data message straight to MyFirebaseMessagingService and follows it all the way
 * through. It is stored in the notification database, posted as a notification whose content
 * intent builds GCMNotificationActivity, and finally marked read with markAllRead.
 */
package com.rt.srs.mobile.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.rt.srs.mobile.SRSApp;
import com.rt.srs.mobile.gcm.GCMNotificationActivity;
import com.rt.srs.mobile.object.PushNotifcationObj;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import driver.AppDriver;

/** A pushed message is stored, posted as a notification that opens GCMNotificationActivity, and can be marked read. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void pushedMessageIsStoredPostedAndOpens() throws Exception {
        new AppDriver().start();
        Bundle data = new Bundle();
        data.putString("title", "Promo");
        data.putString("message", "Double bonus on <b>HOTLINK</b> today");
        data.putString("message1", "Until midnight");
        // setupService creates the service and runs onCreate; the message is then handed to it
        // directly rather than through Firebase delivery.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));

        List<PushNotifcationObj> stored = SRSApp.notificationDatabase.loadNotifications();
        assertEquals(1, stored.size());
        assertEquals("Promo", stored.get(0).getmTitle());
        assertEquals("Until midnight", stored.get(0).getmDescr1());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification posted with id 0. Its content intent is a PendingIntent whose saved
        // intent names the screen to open.
        Notification posted = shadowOf(manager).getNotification(0);
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(GCMNotificationActivity.class.getName(), opens.getComponent().getClassName());
        GCMNotificationActivity shown = Robolectric.buildActivity(GCMNotificationActivity.class, opens).setup().get();
        // The bold tags in the message are absent from the shown text, so the markup is
        // interpreted rather than displayed.
        assertEquals("Double bonus on HOTLINK today", ((TextView) shown.findViewById(my.srs.topup.R.id.tvPNMsg)).getText().toString());
        assertEquals("Promo", shown.getSupportActionBar().getTitle());

        SRSApp.notificationDatabase.markAllRead();
        // Counts the rows whose readFlag is still 0; after markAllRead there must be none. The
        // cursor is closed after the check.
        android.database.Cursor unread = SRSApp.notificationDatabase.getReadableDatabase().rawQuery("SELECT * FROM Notification WHERE readFlag = ?", new String[]{"0"});
        assertTrue(unread.getCount() == 0);
        unread.close();
    }
}
