package com.galdano.sdk.models.responses;

/**
 * Reply posted on the event bus for its request; the message carries the payload as JSON text.
 */
public class FacebookSignInResponse extends BaseResponse {

    public FacebookSignInResponse(BaseResponse response) {
        super(response.getStatus(), response.getMessage());
    }
}
