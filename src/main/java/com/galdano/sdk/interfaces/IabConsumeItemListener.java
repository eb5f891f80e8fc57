package com.galdano.sdk.interfaces;

/**
 * Result of consuming a purchased item.
 */
public interface IabConsumeItemListener {
    void onSuccess();

    void onError(String error);
}
