/*
 * Reply shape whose message is a JSON object rather than a string. getJsonMessageAsString pulls
 * the object's "message" member and returns an empty string when the object or that member is
 * absent. isOk checks for a non-null reply whose status equals RequestManager.RESPONSE_OK.
 */
package com.galdano.sdk.models.responses;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.galdano.sdk.managers.RequestManager;

public class BaseResponseOLD {
    protected int status;
    protected JsonObject message;

    protected static transient Gson gson = new Gson();

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public JsonObject getMessageAsJson() {
        return message;
    }

    public String getJsonMessageAsString() {
        if (message == null || !message.has("message")) {
            return "";
        }
        // A "message" member that is itself an object or array makes Gson's getAsString throw
        // instead of returning text.
        return message.get("message").getAsString();
    }

    public static boolean isOk(BaseResponseOLD result) {
        return result != null && result.getStatus() == RequestManager.RESPONSE_OK;
    }

    @Override
    public String toString() {
        return gson.toJson(this);
    }
}
