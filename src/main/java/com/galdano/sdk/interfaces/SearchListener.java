package com.galdano.sdk.interfaces;

import com.galdano.sdk.models.UserPrivate;

/**
 * Result of a user search.
 */
public interface SearchListener {
    void onSuccess(UserPrivate user);

    void onError(String error);
}
