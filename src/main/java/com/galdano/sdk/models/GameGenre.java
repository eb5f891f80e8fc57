package com.galdano.sdk.models;

/**
 * A genre of a game.
 */
public class GameGenre extends BaseModel {

    protected String genreName;

    public String getGenreName() {
        return genreName;
    }
}
