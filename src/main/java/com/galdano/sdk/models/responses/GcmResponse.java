package com.galdano.sdk.models.responses;

/**
 * Posted on the event bus when the push registration finishes; the message tells whether the
 * device is registered.
 */
public class GcmResponse extends BaseResponse {

    public GcmResponse(int status, String message) {
        super(status, message);
    }
}
