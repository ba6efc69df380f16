/*
 * Keeps push notifications in one SQLite table, Notification, managed through SQLiteOpenHelper at
 * schema version 5. saveNotification inserts an unread row stamped with the current timestamp, and
 * markAllRead sets every row's readFlag to 1. loadNotifications returns all rows newest first as
 * PushNotifcationObj instances. onOpen re-runs the CREATE TABLE IF NOT EXISTS on each open, while
 * an upgrade drops and recreates the table, discarding stored notifications. Each method opens and
 * closes its own database handle.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rt.srs.mobile.object.PushNotifcationObj;

import app.srs.ui.AppConfig;
import app.util.SettingsUtil;

import java.util.ArrayList;
import java.util.List;

public class NotificationDatabase extends SQLiteOpenHelper {
    public void saveNotification(String title, String description, String description1, String description2, String imageUrl) {
        String str6 = AppConfig.activeStatus;
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", title);
        // New rows start unread at 0. markAllRead is the only shown code that sets 1.
        contentValues.put("readFlag", Integer.valueOf(0));
        // These keys must match the column names in onCreate letter for letter, including the
        // "desription" spelling.
        contentValues.put("desription", description);
        contentValues.put("desription1", description1);
        contentValues.put("desription2", description2);
        contentValues.put("imageURL", imageUrl);
        // createdTS drives the newest-first order in loadNotifications, so the timestamp format
        // must sort in time order.
        contentValues.put("createdTS", SettingsUtil.currentTimestamp());
        // insert returns the new row id, or -1 on failure, instead of throwing.
        writableDatabase.insert("Notification", null, contentValues);
        writableDatabase.close();
    }

    /** Marks every stored notification read (readFlag 1). */
    public void markAllRead() {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("readFlag", Integer.valueOf(1));
        // A null where clause applies the update to every row in the table.
        writableDatabase.update("Notification", contentValues, null, null);
        writableDatabase.close();
    }

    /**
     * Returns an empty list when the table is empty and null when any exception occurs, so callers
     * must tell the two apart.
     */
    public List<PushNotifcationObj> loadNotifications() {
        try {
            ArrayList arrayList = new ArrayList();
            SQLiteDatabase writableDatabase = getWritableDatabase();
            Cursor cursor = writableDatabase.rawQuery("SELECT * FROM Notification ORDER BY createdTS DESC", null);
            String str = AppConfig.activeStatus;
            // The count check keeps the do-while, which starts at moveToFirst and visits each row
            // once, from reading an empty cursor.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    PushNotifcationObj pushNotifcationObj = new PushNotifcationObj();
                    // getColumnIndex returns -1 for an unknown column name, which makes getString
                    // throw and turns the whole load into null.
                    pushNotifcationObj.setpId(cursor.getString(cursor.getColumnIndex("notificationId")));
                    pushNotifcationObj.setmTitle(cursor.getString(cursor.getColumnIndex("title")));
                    pushNotifcationObj.setmDescr(cursor.getString(cursor.getColumnIndex("desription")));
                    pushNotifcationObj.setmDescr1(cursor.getString(cursor.getColumnIndex("desription1")));
                    pushNotifcationObj.setmDescr2(cursor.getString(cursor.getColumnIndex("desription2")));
                    pushNotifcationObj.setmImageURL(cursor.getString(cursor.getColumnIndex("imageURL")));
                    pushNotifcationObj.setmDate(cursor.getString(cursor.getColumnIndex("createdTS")));
                    String str2 = AppConfig.activeStatus;
                    arrayList.add(pushNotifcationObj);
                } while (cursor.moveToNext());
                cursor.close();
            }
            writableDatabase.close();
            return arrayList;
        } catch (Exception e) {
            e.getMessage();
            String str3 = AppConfig.activeStatus;
            return null;
        }
    }

    public void onCreate(SQLiteDatabase db) {
        String str = AppConfig.activeStatus;
        db.execSQL("CREATE TABLE IF NOT EXISTS Notification(notificationId INTEGER PRIMARY KEY,readFlag INTEGER,title TEXT,desription TEXT,desription1 TEXT,desription2 TEXT,imageURL TEXT,createdTS DATETIME)");
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String str = AppConfig.activeStatus;
        // Any version increase, e.g. 4 to 5, drops all stored notifications and leaves an empty
        // table.
        if (oldVersion < newVersion) {
            db.execSQL("DROP TABLE IF EXISTS 'Notification'");
            onCreate(db);
        }
    }

    public NotificationDatabase(Context context) {
        // Raising this version number is what triggers onUpgrade on devices that hold an older
        // database.
        super(context, "richtech.db", null, 5);
    }

    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Running CREATE TABLE IF NOT EXISTS on every open recreates the table if it is missing
        // and does nothing otherwise.
        onCreate(db);
    }
}
