package com.galdano.sdk.interfaces;

import com.galdano.sdk.models.GaldanoUser;

/**
 * Result of the own-profile request.
 */
public interface GaldanoUserListener {
    void onSuccess(GaldanoUser user);

    void onError(String error);
}
