package com.galdano.sdk.models;

/**
 * One page of a user's friends as the integrating game receives it.
 */
public class GaldanoFriendsList extends FriendsList {
}
