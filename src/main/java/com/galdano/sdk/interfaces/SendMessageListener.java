package com.galdano.sdk.interfaces;

/**
 * Result of sending a message.
 */
public interface SendMessageListener {
    void onSuccess();

    void onError(String message);
}
