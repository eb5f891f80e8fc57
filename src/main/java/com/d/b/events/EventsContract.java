/*
 * Names the events table, its columns and the schema version; implementing BaseColumns also brings
 * in the _ID column name.
 */
package com.d.b.events;

import android.provider.BaseColumns;

abstract class EventsContract implements BaseColumns {

	public static final String TABLE_NAME = "events";

	/**
	 * EventInserter also passes this as the initial capacity of its ContentValues.
	 */
	public static final int DATABASE_VERSION = 6;

	public static final String COLUMN_EVENT_ID = "eventid";
	public static final String COLUMN_PROVIDER = "provider";
	public static final String COLUMN_TIMESTAMP = "timestamp";

	public static final String COLUMN_SESSION_DEPTH = "sessiondepth";
	public static final String COLUMN_STATUS = "status";
	public static final String COLUMN_PLACEMENT = "placement";
}
