// Stand-in for Google Analytics' GoogleAnalytics (play-services-analytics is not served): hands out
// trackers that log their hits and send them to the collect address (Measurement Protocol, a form
// POST) that collectUrl names: a run points it at this machine (PlatformServer's /collect).
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    /** Where trackers send their hits; none are sent while it is null. */
    public static volatile String collectUrl;

    private static GoogleAnalytics instance;

    private boolean optOut;
    private boolean dryRun;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void setAppOptOut(boolean optOut) {
        this.optOut = optOut;
    }

    public void setDryRun(boolean dryRun) {
        this.dryRun = dryRun;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
