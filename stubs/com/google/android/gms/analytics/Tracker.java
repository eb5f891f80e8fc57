// Stand-in for Google Analytics' Tracker (play-services-analytics is not served): logs each hit and
// sends it, as a Measurement Protocol form, to GoogleAnalytics.collectUrl on a thread of its own.
package com.google.android.gms.analytics;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private final Map<String, String> params = new HashMap<String, String>();

    Tracker(String trackingId) {
        params.put("&tid", trackingId);
    }

    /**
     * The flag is ignored here, while Google Analytics' tracker switches collection of the
     * advertising id on or off.
     */
    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void set(String key, String value) {
        params.put(key, value);
    }

    public void setScreenName(String screenName) {
        params.put("&cd", screenName);
    }

    /**
     * Google Analytics' tracker queues hits for later dispatch and adds fields such as the client
     * id; this one sends only what the tracker and the hit hold, at once.
     */
    public void send(Map<String, String> hit) {
        Map<String, String> all = new HashMap<String, String>(params);
        all.putAll(hit);
        Log.i("AnalyticsStandIn", all.toString());
        final String url = GoogleAnalytics.collectUrl;
        if (url != null) {
            final StringBuilder form = new StringBuilder("v=1");
            for (Map.Entry<String, String> e : all.entrySet()) {
                if (e.getValue() != null) {
                    form.append('&').append(encode(e.getKey().replaceFirst("^&", ""))).append('=').append(encode(e.getValue()));
                }
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpURLConnection post = (HttpURLConnection) new URL(url).openConnection();
                        post.setRequestMethod("POST");
                        post.setDoOutput(true);
                        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        OutputStream out = post.getOutputStream();
                        out.write(form.toString().getBytes("UTF-8"));
                        out.close();
                        post.getResponseCode();
                        post.disconnect();
                    } catch (IOException e) {
                        Log.w("AnalyticsStandIn", "hit not sent: " + e);
                    }
                }
            }, "analytics-hit").start();
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
