package com.galdano.sdk.models.responses;

/**
 * Reply posted on the event bus for its request; the message carries the payload as JSON text.
 */
public class UnfriendResponse extends BaseResponse {

    public UnfriendResponse(BaseResponse response) {
        super(response.getStatus(), response.getMessage());
    }
}
