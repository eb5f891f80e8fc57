/*
 * Writes a list of Event objects into the events database with EventInserter, on a Robolectric
 * application context. It then reads the table back ordered by _ID and compares each column as a
 * string.
 */
package com.d.b.events;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class EventsDbHelperTest {

    @Test
    public void insertedEventsAreReadBackInOrder() {
        EventsDbHelper database = new EventsDbHelper(RuntimeEnvironment.getApplication());
        ArrayList<Event> events = new ArrayList<Event>();
        events.add(new Event(1, "Mediation", 1000L, 1));
        // The null entry is not written: three of the four list entries become rows.
        events.add(null);
        events.add(new Event(3, "Net", 2000L, 2, true));
        // The null provider reads back as an empty string.
        events.add(new Event(2, null, 3000L, 2, "main"));

        new EventInserter(database, events).run();

        Cursor c = database.getReadableDatabase().query(EventsContract.TABLE_NAME, null, null, null, null, null,
                EventsContract._ID);
        assertEquals(3, c.getCount());
        // Rows come back in insertion order, so event 3 precedes event 2. Status is 1 for the
        // event made with true and -1 for the others. A missing placement reads as an empty
        // string.
        String[][] expected = {
                {"1", "Mediation", "1000", "1", "-1", ""},
                {"3", "Net", "2000", "2", "1", ""},
                {"2", "", "3000", "2", "-1", "main"}};
        for (String[] row : expected) {
            c.moveToNext();
            assertEquals(row[0], c.getString(c.getColumnIndexOrThrow(EventsContract.COLUMN_EVENT_ID)));
            assertEquals(row[1], c.getString(c.getColumnIndexOrThrow(EventsContract.COLUMN_PROVIDER)));
            assertEquals(row[2], c.getString(c.getColumnIndexOrThrow(EventsContract.COLUMN_TIMESTAMP)));
            assertEquals(row[3], c.getString(c.getColumnIndexOrThrow(EventsContract.COLUMN_SESSION_DEPTH)));
            assertEquals(row[4], c.getString(c.getColumnIndexOrThrow(EventsContract.COLUMN_STATUS)));
            assertEquals(row[5], c.getString(c.getColumnIndexOrThrow(EventsContract.COLUMN_PLACEMENT)));
        }
        c.close();
        database.close();
    }
}
