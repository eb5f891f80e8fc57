package com.galdano.sdk.models;

/**
 * Sent with a social sign-in whose account does not exist yet: the user name the server suggests.
 */
public class UserNameSuggestion extends BaseModel {

    protected String suggestedId;

    public String getSuggestedId() {
        return suggestedId;
    }
}
