package com.galdano.sdk.models.responses;

/**
 * Reply posted on the event bus for its request; the message carries the payload as JSON text.
 */
public class FriendListPublicResponse extends BaseResponse {

    public FriendListPublicResponse(BaseResponse response) {
        super(response.getStatus(), response.getMessage());
    }
}
