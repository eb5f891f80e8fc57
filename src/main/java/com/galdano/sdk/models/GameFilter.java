package com.galdano.sdk.models;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.galdano.sdk.utils.PrefsUtil;

import java.util.ArrayList;

/**
 * A filter of the games list. The list of filters is cached in the preferences.
 */
public class GameFilter extends BaseModel {

    private static final String GAMES_FILTERS = "com.galdano.sdk.PREFS_GAMES_FILTERS";

    protected int id;
    protected String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns null when no filters are cached.
     */
    public static ArrayList<GameFilter> getGamesFilters(Context context) {
        String json = PrefsUtil.readString(context, "PREFS_GALDANO", GAMES_FILTERS, "");
        if (json.isEmpty()) {
            return null;
        }
        return gson.fromJson(json, new TypeToken<ArrayList<GameFilter>>() {}.getType());
    }

    public static void saveGamesFilters(Context context, ArrayList<GameFilter> gameFilters) {
        PrefsUtil.saveString(context, "PREFS_GALDANO", GAMES_FILTERS, gson.toJson(gameFilters));
    }
}
