/*
 * Callback reporting only whether a bundle load succeeded or failed.
 */
package com.galdano.sdk.interfaces;

public interface BundleLoaderListener {
    void onSuccess();

    void onError();
}
