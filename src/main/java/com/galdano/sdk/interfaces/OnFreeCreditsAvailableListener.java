package com.galdano.sdk.interfaces;

/**
 * Called when a push tells that free credits are available.
 */
public interface OnFreeCreditsAvailableListener {
    void creditsAvailable(String credits);
}
