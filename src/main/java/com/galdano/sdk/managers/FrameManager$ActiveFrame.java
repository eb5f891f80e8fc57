package com.galdano.sdk.managers;

/**
 * GALDANO shows the SDK container, GAME hides it, and SAME keeps it as it is.
 */
public enum FrameManager$ActiveFrame {
    GALDANO,
    GAME,
    SAME;
}
