package com.galdano.sdk.models;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Base of the Gson models. toString gives the model as JSON, which is also how the session and
 * the purchase backup are stored.
 */
public class BaseModel implements Serializable {

    protected static transient Gson gson = new Gson();

    public BaseModel() {
    }

    @Override
    public String toString() {
        return gson.toJson(this);
    }
}
