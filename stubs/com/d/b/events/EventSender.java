// Stand-in for the ad-mediation SDK's upload of tracked events to its mediation server (url).
// The ad service is not rebuilt: nothing is sent, and the given events are dropped.
package com.d.b.events;

import org.json.JSONObject;

import java.util.ArrayList;

class EventSender implements Runnable {

    EventSender(EventsDbHelper database, String url, JSONObject settings, ArrayList<Event> events) {
    }

    @Override
    public void run() {
    }
}
