package com.galdano.sdk.interfaces;

import com.galdano.sdk.models.FriendsList;

/**
 * Result of a private friends list request.
 */
public interface FriendsListPrivateListener {
    void onSuccess(FriendsList friendsList);

    void onError(String message);
}
