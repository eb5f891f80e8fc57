package com.galdano.sdk.interfaces;

import com.galdano.sdk.models.UserPrivate;

/**
 * Result of a public-profile request.
 */
public interface GaldanoProfileListener {
    void onSuccess(UserPrivate user);

    void onError(String error);
}
