package com.galdano.sdk.models;

/**
 * A game as the lists show it.
 */
public class GameModel extends BaseModel {

    protected int id;
    protected String title;
    protected String thumb;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }
}
