package com.galdano.sdk.interfaces;

/**
 * Tells the integrating game when its play is resumed, paused or stopped by the SDK.
 */
public interface OnGameStatusChangeListener {
    void gameResumed();

    void gamePaused();

    void gameStopped();
}
