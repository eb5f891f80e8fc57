package com.galdano.sdk.models;

import java.util.ArrayList;

/**
 * A titled section of the games overview.
 */
public class GameSection extends BaseModel {

    protected String title;
    protected ArrayList<GameModel> gamesList;

    public String getTitle() {
        return title;
    }

    public ArrayList<GameModel> getGamesList() {
        return gamesList;
    }
}
