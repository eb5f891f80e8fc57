/*
 * A mutable holder of four string values of one push message, each with a getter and a setter and
 * no validation.
 */
package com.galdano.sdk.models;

/**
 * A push message: its type, value, extra and the game it is meant for.
 */
public class Notification extends BaseModel {

    protected String type;
    protected String value;
    protected String extra;
    /**
     * Held as a String, unlike the int gameId of MenuNotifications, so comparing the two needs a
     * conversion.
     */
    protected String gameId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
