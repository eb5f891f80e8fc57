package com.galdano.sdk.managers;

/**
 * The values are compared numerically in setScreenMode, so their order matters.
 */
public enum FrameManager$ScreenMode {
    ALL_VISIBLE(0),
    ONLY_STATUS_BAR(1),
    ONLY_NAVIGATION_BAR(2),
    FULL_SCREEN(3);

    int mode;

    private FrameManager$ScreenMode(int mode) {
        this.mode = mode;
    }

    public int getValue() {
        return mode;
    }

}
