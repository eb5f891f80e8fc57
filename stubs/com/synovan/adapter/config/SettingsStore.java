// Stand-in for the ad-mediation SDK's settings store (the values sent along with the tracked events).
package com.synovan.adapter.config;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsStore {

    private static final SettingsStore instance = new SettingsStore();

    private final JSONObject settings = new JSONObject();

    protected SettingsStore() {
    }

    public static SettingsStore getInstance() {
        return instance;
    }

    public synchronized void put(String key, String value) {
        try {
            settings.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public synchronized JSONObject getSettings() {
        return settings;
    }
}
