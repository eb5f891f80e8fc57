package com.galdano.sdk.models;

import java.util.ArrayList;

/**
 * A game popular among the user's friends, with some of the friends who play it.
 */
public class GamePopular extends GameModel {

    protected int friendsCount;
    protected ArrayList<UserPrivate> friendsPlaying;

    public int getFriendsCount() {
        return friendsCount;
    }

    public ArrayList<UserPrivate> getFriendsPlaying() {
        return friendsPlaying;
    }
}
