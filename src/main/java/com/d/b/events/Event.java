/*
 * Holds one tracked event: its type, provider, timestamp and session depth, plus an optional
 * status and placement. Every public constructor funnels into the private six-argument one, which
 * uses -1 for "no status" and "" for "no placement". toJson turns the event into a JSON object and
 * leaves those absent fields out.
 */
package com.d.b.events;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

class Event {

	public static final String KEY_EVENT_ID = "eventId";
	public static final String KEY_PROVIDER = "provider";
	public static final String KEY_TIMESTAMP = "timestamp";
	public static final String KEY_SESSION_DEPTH = "sessionDepth";
	public static final String KEY_STATUS = "status";
	public static final String KEY_PLACEMENT = "placement";

	private int eventType;
	private long timestamp;
	private String provider;
	private int sessionDepth;
	/**
	 * Encoded as -1 for absent, 1 for true and 0 for false, so one int can carry an optional
	 * boolean.
	 */
	private int status;
	private String placement;

	private Event() {
		// Every field is -1 or "", and this constructor can only be called inside the class.
		this(-1, "", -1, -1, -1, ""); // invalid state
	}
	
	public Event(int eventType, String provider, long timestamp, int sessionDepth) {
		this(eventType, provider, timestamp, sessionDepth, -1, "");
	}

	public Event(int eventType, String provider, long timestamp, int sessionDepth, boolean status) {
		// The boolean becomes 1 or 0 so it fits the int field, where -1 means absent.
		this(eventType, provider, timestamp, sessionDepth, status ? 1 : 0, ""); // no placement
	}

	public Event(int eventType, String provider, long timestamp, int sessionDepth, String placement) {
		this(eventType, provider, timestamp, sessionDepth, -1, placement); // no status
	}

	private Event(int eventType, String provider, long timestamp, int sessionDepth, int status, String placement) {
		this.eventType = eventType;
		// A null or empty provider becomes "", so getProvider never sees null after construction.
		this.provider = TextUtils.isEmpty(provider) ? "" : provider;
		this.timestamp = timestamp;
		this.sessionDepth = sessionDepth;
		this.status = status;
		this.placement = TextUtils.isEmpty(placement) ? "" : placement;
	}

	public int getEventType() {
		return eventType;
	}

	public int getSessionDepth() {
		return sessionDepth;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getProvider() {
		return (provider == null ? "" : provider);
	}

	public int getStatus() {
		return status;
	}

	public String getPlacement() {
		return placement;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		JSONObject jsonPosted = null;
		try {
			json.put(KEY_EVENT_ID, eventType);
			json.put(KEY_PROVIDER, provider);
			json.put(KEY_SESSION_DEPTH, sessionDepth);
			json.put(KEY_TIMESTAMP, timestamp);
			// A status of -1 leaves the key out, and 0 is written as "status": false.
			if (status != -1)
				json.put(KEY_STATUS, status == 1 ? true : false);
			if (!TextUtils.isEmpty(placement))
				json.put(KEY_PLACEMENT, placement);
			jsonPosted = json;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returns null if any put throws, so callers get either a complete object or null.
		return jsonPosted;
	}
}
