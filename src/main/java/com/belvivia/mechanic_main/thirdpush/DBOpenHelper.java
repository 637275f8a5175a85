/*
 * Opens the on-device SQLite file at schema version 1 and creates the notification table on first
 * use. An upgrade drops the table and rebuilds it, so every stored notification is lost whenever
 * DB_VERSION rises.
 */
package com.belvivia.mechanic_main.thirdpush;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local database of shown push notifications: one "notification" table with the columns
 * NotificationStore writes.
 */
public class DBOpenHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "XGPushNotification.db";
    /**
     * Raising this runs onUpgrade, which deletes all stored rows.
     */
    private static final int DB_VERSION = 1;

    public DBOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite assigns id on insert, so writers leave that column out.
        db.execSQL("CREATE TABLE IF NOT EXISTS notification ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "msg_id INTEGER, "
                + "title TEXT, "
                + "content TEXT, "
                + "activity TEXT, "
                + "notificationActionType INTEGER, "
                + "update_time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS notification");
        onCreate(db);
    }
}
