package com.galdano.sdk.models;

/**
 * An entry of a user's recent activity: a text about a game.
 */
public class Activity extends BaseModel {

    protected int gameId;
    protected String gameTitle;
    protected String imageUrl;
    protected String description;

    public int getGameId() {
        return gameId;
    }

    public String getGameTitle() {
        return gameTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }
}
