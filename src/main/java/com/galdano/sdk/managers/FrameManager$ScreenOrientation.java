package com.galdano.sdk.managers;

/**
 * These strings are what the preferences store. Unknown values are treated like FULL_SENSOR.
 */
public enum FrameManager$ScreenOrientation {
    PORTRAIT("portrait"),
    LANDSCAPE("landscape"),
    FULL_SENSOR("full");

    String orientation;

    private FrameManager$ScreenOrientation(String str) {
        this.orientation = str;
    }

    public String getValue() {
        return this.orientation;
    }

}
