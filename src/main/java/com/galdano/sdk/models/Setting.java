package com.galdano.sdk.models;

/**
 * A game setting: its type, value and, for property settings, the property key in extra.
 */
public class Setting extends BaseModel {

    protected String type;
    protected String value;
    protected String extra;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getExtra() {
        return extra;
    }
}
