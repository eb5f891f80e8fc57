/*
 * Base shape for server replies: a numeric status and a message, turned back into JSON by toString
 * through one shared Gson. isOk accepts a reply only when it is non-null and its status equals
 * RequestManager.RESPONSE_OK. isOkAndWellFormed also needs a message that is non-null and not
 * empty.
 */
package com.galdano.sdk.models.responses;

import android.content.Context;

import com.google.gson.Gson;
import com.galdano.sdk.managers.DataManager;
import com.galdano.sdk.managers.RequestManager;

public class BaseResponse {
    protected int status;
    protected String message;

    /**
     * Static and transient, so Gson leaves it out of the JSON that toString produces.
     */
    protected static transient Gson gson = new Gson();

    public BaseResponse() {
    }

    public BaseResponse(int status, String message) {
        this.status = status;
        this.message = message;
    }

    public BaseResponse(Context context, int status, String message) {
        this.status = status;
        // Stores whatever DataManager.getErrorMessage returns for this status and raw message, not
        // the raw message itself.
        this.message = DataManager.getErrorMessage(context, status, message);
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public static boolean isOk(BaseResponse result) {
        return result != null && result.getStatus() == RequestManager.RESPONSE_OK;
    }

    public static boolean isOkAndWellFormed(BaseResponse result) {
        return result != null && result.getMessage() != null && !result.getMessage().isEmpty() && result.getStatus() == RequestManager.RESPONSE_OK;
    }

    @Override
    public String toString() {
        return gson.toJson(this);
    }
}
