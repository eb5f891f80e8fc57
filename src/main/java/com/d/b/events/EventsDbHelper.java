/*
 * Keeps a local SQLite store with one events table whose columns come from EventsContract.
 * SQLiteOpenHelper calls onCreate when the database file is first made and onUpgrade when the
 * stored version is older, and upgrading drops the table and rebuilds it, so stored events do not
 * survive a version change.
 */
package com.d.b.events;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The event store: one table with the columns of EventsContract.
 */
class EventsDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "events.db";

    public EventsDbHelper(Context context) {
        // Raising EventsContract.DATABASE_VERSION is what makes the helper call onUpgrade on the
        // next open of an older file.
        super(context, DATABASE_NAME, null, EventsContract.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps _ID values from being reused after rows are deleted.
        db.execSQL("CREATE TABLE " + EventsContract.TABLE_NAME + " ("
                + EventsContract._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + EventsContract.COLUMN_EVENT_ID + " INTEGER, "
                + EventsContract.COLUMN_TIMESTAMP + " INTEGER, "
                + EventsContract.COLUMN_PROVIDER + " TEXT, "
                + EventsContract.COLUMN_SESSION_DEPTH + " INTEGER, "
                + EventsContract.COLUMN_STATUS + " INTEGER, "
                + EventsContract.COLUMN_PLACEMENT + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + EventsContract.TABLE_NAME);
        // Rebuilding through onCreate keeps the new table identical to a fresh install's.
        onCreate(db);
    }
}
