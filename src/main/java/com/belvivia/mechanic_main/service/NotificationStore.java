/*
 * Writes notification records into the SQLite table "notification" through the DBOpenHelper's
 * writable database, one row per insert call. getInstance creates a shared instance on its first
 * call and returns that same instance afterwards.
 */
package com.belvivia.mechanic_main.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.belvivia.mechanic_main.receiver.NotificationInfo;
import com.belvivia.mechanic_main.thirdpush.DBOpenHelper;

public class NotificationStore {

    private static NotificationStore instance;
    private DBOpenHelper dbHelper;

    public NotificationStore(Context context) {
        dbHelper = new DBOpenHelper(context);
    }


    /**
     * Synchronized so two threads calling at once cannot both build a store. The Context matters
     * only on the first call; later calls ignore it.
     */
    public static synchronized NotificationStore getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationStore(context);
        }
        return instance;
    }

    /**
     * Copies each bean field into the column of the same meaning; the action type column uses
     * camel case while the others use underscores. On failure db.insert returns -1 instead of
     * throwing, and that result is not passed back to the caller.
     */
    public void insert(NotificationInfo info) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("msg_id", info.getMsgId());
        values.put("title", info.getTitle());
        values.put("content", info.getContent());
        values.put("activity", info.getActivity());
        values.put("notificationActionType", info.getNotificationActionType());
        values.put("update_time", info.getUpdateTime());
        db.insert("notification", null, values);
    }

}
