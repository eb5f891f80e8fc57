package com.galdano.sdk.models;

import java.util.ArrayList;

/**
 * One page of a friends list. next and previous are page ids, -1 when there is none.
 */
public class FriendsList extends BaseModel {

    protected ArrayList<UserPrivate> friends;
    protected int friendsNumber;
    protected int next = -1;
    protected int previous = -1;

    public ArrayList<UserPrivate> getFriends() {
        return friends;
    }

    public int getFriendsNumber() {
        return friendsNumber;
    }

    public int getNext() {
        return next;
    }

    public int getPrevious() {
        return previous;
    }
}
