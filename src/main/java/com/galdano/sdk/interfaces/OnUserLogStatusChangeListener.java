package com.galdano.sdk.interfaces;

import com.galdano.sdk.models.GaldanoUser;

/**
 * Older login/logout callback; see OnUserStatusChangeListener.
 */
public interface OnUserLogStatusChangeListener {
    void loggedIn(GaldanoUser user);

    void loggedOut();
}
