package com.galdano.sdk.models;

import java.util.ArrayList;

/**
 * User names the server suggests when the one asked for is taken.
 */
public class UserRandomSuggestions extends BaseModel {

    protected ArrayList<String> suggested;

    public ArrayList<String> getSuggested() {
        return suggested;
    }

    public String[] getSuggestedArray() {
        return suggested != null ? suggested.toArray(new String[suggested.size()]) : new String[0];
    }
}
