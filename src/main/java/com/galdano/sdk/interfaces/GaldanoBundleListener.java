package com.galdano.sdk.interfaces;

import com.galdano.sdk.models.GaldanoBundle;

import java.util.List;

/**
 * Result of the bundles request, with the store details filled in.
 */
public interface GaldanoBundleListener {
    void onSuccess(List<GaldanoBundle> list);

    void onError(String message);
}
