package com.galdano.sdk.interfaces;

/**
 * Result of an invitation.
 */
public interface InviteXplayerListener {
    void onSuccess();

    void onError(String message);
}
