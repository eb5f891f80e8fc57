package com.galdano.sdk.interfaces;

import com.galdano.sdk.models.GaldanoUser;

/**
 * Tells the integrating game when the user logs in, logs out or is turned away as unauthorized.
 */
public interface OnUserStatusChangeListener {
    void loggedIn(GaldanoUser user);

    void loggedOut();

    void unauthorized(String error);
}
