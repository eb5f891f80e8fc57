/*
 * Writes a batch of events into the events table on whatever thread runs it. It inserts one row
 * per event into a writable database and closes the database when done.
 */
package com.d.b.events;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

class EventInserter implements Runnable {

    private EventsDbHelper database;
    private ArrayList<Event> events;

    public EventInserter(EventsDbHelper database, ArrayList<Event> events) {
        this.database = database;
        if (events == null) {
            this.events = new ArrayList<Event>();
        } else {
            this.events = events;
        }
    }

    @Override
    public void run() {
        // An empty batch is a no-op, and the constructor has already turned a null list into an
        // empty one.
        if (events != null && events.size() != 0 && database != null) {
            SQLiteDatabase db = database.getWritableDatabase();
            try {
                // No transaction wraps this loop, so rows inserted before an exception stay in the
                // table and the rest of the batch is lost.
                for (Event event : events) {
                    ContentValues values = toContentValues(event);
                    if (values != null) {
                        db.insert(EventsContract.TABLE_NAME, null, values); // specify table to insert, nullColumnHack string (not needed), values to insert
                    }
                }
            } catch (Exception e) {
                // insertion failed
            } finally {
                // Runs in finally, so the database is closed even when an insert fails.
                if (db.isOpen()) {
                    db.close();
                }
            }
        }
    }

    private ContentValues toContentValues(Event event) {
        ContentValues values = null;
        if (event != null) {
            // The argument only sets the initial capacity; six columns are put below.
            values = new ContentValues(EventsContract.DATABASE_VERSION);
            values.put(EventsContract.COLUMN_EVENT_ID, event.getEventType());
            values.put(EventsContract.COLUMN_TIMESTAMP, event.getTimestamp());
            values.put(EventsContract.COLUMN_PROVIDER, event.getProvider());
            values.put(EventsContract.COLUMN_SESSION_DEPTH, event.getSessionDepth());
            // Status and placement are stored even when absent, as -1 and "".
            values.put(EventsContract.COLUMN_STATUS, event.getStatus());
            values.put(EventsContract.COLUMN_PLACEMENT, event.getPlacement());
        }
        return values;
    }

}
