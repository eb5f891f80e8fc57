package com.galdano.sdk.interfaces;

/**
 * Result of a friend request, confirmation, rejection or unfriend.
 */
public interface FriendListener {
    void onSuccess();

    void onError(String message);
}
