package com.galdano.sdk.interfaces;

import com.galdano.sdk.models.GaldanoFriendsList;

/**
 * Result of a public friends list request.
 */
public interface FriendsListListener {
    void onSuccess(GaldanoFriendsList friendsList);

    void onError(String message);
}
