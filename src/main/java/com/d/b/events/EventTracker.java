/*
 * Collects tracking events in memory and hands them to the single event thread. Each log method
 * stamps an Event with the current session depth and timestamp, then calls addEvent. addEvent
 * either posts an EventSender with every pending event (a flush) or posts an EventInserter to
 * store them (a batch). The log methods are synchronized on the instance and share pendingEvents,
 * pendingCount, sessionDepth and placement. Background work only starts once a database helper
 * exists. An instance from the no-argument getInstance only buffers events until
 * getInstance(Context) supplies one.
 */
package com.d.b.events;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONObject;

import com.synovan.adapter.config.SettingsStore;
import com.synovan.adapter.utils.NetworkUtils;
import com.synovan.adapter.utils.StartupTask;

public class EventTracker {

    // event types
    private final int EVENT_TYPE_1                      = 1;
    private final int EVENT_TYPE_2                      = 2;
    private final int EVENT_TYPE_3                      = 3;
    private final int EVENT_TYPE_4                      = 4;
    private final int EVENT_TYPE_5                      = 5;
    private final int EVENT_TYPE_6                      = 6;
    private final int EVENT_TYPE_7                      = 7;
    private final int EVENT_TYPE_8                      = 8;
    private final int EVENT_TYPE_9                      = 9;
    private final int EVENT_TYPE_10                     = 10;
    private final int EVENT_TYPE_11                     = 11;
    private final int EVENT_TYPE_12                     = 12;
    private final int EVENT_TYPE_13                     = 13;
    private final int EVENT_TYPE_14                     = 14;
    private final int EVENT_TYPE_15                     = 15;
    private final int EVENT_TYPE_16                     = 16;


    // default event tracker url
    private final String BASE_URL                       = "http://delivery.mediation-server.example/mediation/";

    // initial session depth
    private final int DEFAULT_SESSION_DEPTH             = 1;

    // default limits
    private final int DEFAULT_MAX_PENDING               = 100; // default maximum pending events allowed before flushing the memory cache (if exceeded)
    /**
     * Limit on pendingCount: reaching it forces a flush even if no mediation session has started.
     */
    private int maxPendingEvents                        = DEFAULT_MAX_PENDING;
    /**
     * Size the pending list must reach before it goes to an inserter. With the default of 1, each
     * event that doesn't cause a flush is stored right away on its own.
     */
    private int minBatchSize                            = 1;                // can be modified

    private int sessionDepth;
    private String placement;
    private boolean enabled;
    /**
     * Read each time a sender is posted, so a change only affects later sends.
     */
    private String mediationUrl                         = BASE_URL;         // the mediation server url
    /**
     * Replaced by a new list each time it is handed off, so the posted runnable keeps the old list
     * to itself.
     */
    private ArrayList<Event> pendingEvents;
    /**
     * Counts events since the last flush, not the current size of pendingEvents, because the
     * inserter branch empties the list but keeps the count. Example with max 100 and batch 1:
     * events 1 to 99 are each stored, and the 100th triggers a send with only that one event in
     * memory.
     */
    private int pendingCount;

    private EventsDbHelper database;

    private static EventTracker instance;

    private EventTracker() {
        enabled = true;
        initialize();
    }

    private EventTracker(Context context) {
        enabled = true;
        initialize();
        // Created after initialize, so this instance skips the startup block in
        // getInstance(Context).
        database = new EventsDbHelper(context);
    }

    private void initialize() {
        sessionDepth = DEFAULT_SESSION_DEPTH;
        pendingEvents = new ArrayList<Event>();
        pendingCount = 0;
        placement = "";
    }

    public static synchronized EventTracker getInstance(Context context) {
    	if (instance == null)
        	instance = new EventTracker(context);

        // True only when the instance was first made by the no-argument getInstance. An instance
        // built just above by the Context constructor already has a database, so this block is
        // skipped.
        if (instance.database == null) {
            instance.database = new EventsDbHelper(context);

            // Read on the calling thread before anything is posted.
            final JSONObject settings = NetworkUtils.getSettings(context);

            // async events flushing
            EventThread.getInstance().post(new EventSender(instance.database, instance.mediationUrl, settings, new ArrayList<Event>()));

            EventThread.getInstance().post(new StartupTask(context));

        }

        return instance;
    }

    public static synchronized EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public void setMinBatchSize(int n) {
        // Zero or negative values are ignored.
        if (n > 0)
            this.minBatchSize = n;
    }

    public void setMaxPendingEvents(int n) {
        if (n > 0)
            this.maxPendingEvents = n;
    }

    public void setMediationUrl(String mediationUrl) {
        // A null or empty URL is ignored and the current one is kept.
        if (!TextUtils.isEmpty(mediationUrl)) {
            this.mediationUrl = mediationUrl;
        }
    }

    public void setEnabled(boolean enabled) {
        // When false, addEvent drops new events; events already pending are kept.
        this.enabled = enabled; //if event tracking is enabled or disabled
    }

    public synchronized void logInit(String providerName) {
        Event event = new Event(EVENT_TYPE_1, providerName, NetworkUtils.getTimestamp(), sessionDepth);
        addEvent(event);
    }

    public synchronized void logPlacementEvent(String providerName, String placement) {
        // Stored before the event is built, so this event and later placement-carrying events
        // share it; a null placement becomes "".
        setPlacement(placement);
        Event event = new Event(EVENT_TYPE_2, providerName, NetworkUtils.getTimestamp(), sessionDepth, this.placement);
        addEvent(event);
    }

    public synchronized void logFlagEvent(String providerName, boolean status) {
        Event event = new Event(EVENT_TYPE_3, providerName, NetworkUtils.getTimestamp(), sessionDepth, status);
        addEvent(event);
    }

    public synchronized void logFlagStatusEvent(String providerName, boolean status) {
        Event event = new Event(EVENT_TYPE_4, providerName, NetworkUtils.getTimestamp(), sessionDepth, status);
        addEvent(event);
    }

    public synchronized void logStatusEvent(String providerName) {
        Event event = new Event(EVENT_TYPE_5, providerName, NetworkUtils.getTimestamp(), sessionDepth, placement);
        addEvent(event);
    }

    public synchronized void logSessionStart(String providerName) {
        // start of session event depth is previous session, not the incremented one
        Event event = new Event(EVENT_TYPE_6, providerName, NetworkUtils.getTimestamp(), sessionDepth, placement);

        // if the provider is mediation, increment level for next (mediation) session
        if ("Mediation".equals(providerName)) {
            // Only a "Mediation" start changes the depth. Example: at depth 1 the start event
            // records 1, and events after it record 2.
            sessionDepth++;
        }

        addEvent(event);
    }

    public synchronized void logFlagDepthEvent(String providerName, boolean status) {
        Event event = new Event(EVENT_TYPE_7, providerName, NetworkUtils.getTimestamp(), sessionDepth, status);
        addEvent(event);
    }

    public synchronized void logCallbackEvent(String providerName) {
        Event event = new Event(EVENT_TYPE_8, providerName, NetworkUtils.getTimestamp(), sessionDepth, placement);
        addEvent(event);
    }

    public synchronized void logErrorEvent(String providerName) {
        Event event = new Event(EVENT_TYPE_9, providerName, NetworkUtils.getTimestamp(), sessionDepth, placement);
        addEvent(event);
    }

    public synchronized void logPlacementStatusEvent(String providerName, String placement) {
        setPlacement(placement);
        Event event = new Event(EVENT_TYPE_10, providerName, NetworkUtils.getTimestamp(), sessionDepth, this.placement);
        addEvent(event);
    }

    public synchronized void logAdEvent(String providerName) {
        // No status or placement, so toJson omits both keys.
        Event event = new Event(EVENT_TYPE_11, providerName, NetworkUtils.getTimestamp(), sessionDepth);
        addEvent(event);
    }

    public synchronized void logOfferEvent(String providerName) {
        Event event = new Event(EVENT_TYPE_12, providerName, NetworkUtils.getTimestamp(), sessionDepth);
        addEvent(event);
    }

    public synchronized void logRewardEvent(String providerName) {
        Event event = new Event(EVENT_TYPE_13, providerName, NetworkUtils.getTimestamp(), sessionDepth);
        addEvent(event);
    }

    public synchronized void logVideoEvent(String providerName) {
        Event event = new Event(EVENT_TYPE_14, providerName, NetworkUtils.getTimestamp(), sessionDepth);
        addEvent(event);
    }

    public synchronized void logBannerEvent(String providerName) {
        Event event = new Event(EVENT_TYPE_15, providerName, NetworkUtils.getTimestamp(), sessionDepth);
        addEvent(event);
    }

    public synchronized void logInterstitialEvent(String providerName) {
        Event event = new Event(EVENT_TYPE_16, providerName, NetworkUtils.getTimestamp(), sessionDepth);
        addEvent(event);
    }

    private void setPlacement(String placement) {
        if (TextUtils.isEmpty(placement))
            this.placement = "";
        else
            this.placement = placement;
    }

    private void addEvent(Event event) {
        // Drops the event without counting it when tracking is off.
        if (event == null || !enabled) {
            return;
        }
        // In-memory cache of events
        pendingEvents.add(event);
        pendingCount ++;
        // Send or store pending events in the background
        if (database != null) {
            // A flush takes precedence over the batch check, so a flushing event is sent rather
            // than stored.
            if (isFlushDue(event)) {
                // Settings come from SettingsStore at flush time, not from the network fetch used
                // at startup.
                EventThread.getInstance().post(new EventSender(database, mediationUrl, SettingsStore.getInstance().getSettings(), pendingEvents));
                // A new list rather than clear(), because the sender still holds the old one.
                pendingEvents = new ArrayList<Event>();
                pendingCount = 0;
            } else if (hasEnoughEvents(pendingEvents)) {
                // pendingCount is not reset here, so stored events still count toward
                // maxPendingEvents.
                EventThread.getInstance().post(new EventInserter(database, pendingEvents));
                pendingEvents = new ArrayList<Event>();
            }
        }
    }

    private boolean isFlushDue(Event event) {
        // && binds tighter than ||, so the test is either a mediation session start or the pending
        // limit being reached.
        return event.getEventType() == EVENT_TYPE_6 && "Mediation".equals(event.getProvider()) || // flush on new mediation session
                pendingCount >= maxPendingEvents; // flush on "must flush" depth of events
    }

    private boolean hasEnoughEvents(ArrayList<Event> pendingEvents) {
        // The list parameter shadows the field; callers pass the field itself.
        return pendingEvents != null && pendingEvents.size() >= minBatchSize;
    }

}
