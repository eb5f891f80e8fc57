package com.galdano.sdk.models.responses;

/**
 * Reply posted on the event bus for its request; the message carries the payload as JSON text.
 */
public class ValidateUsernameResponse extends BaseResponse {

    public ValidateUsernameResponse(BaseResponse response) {
        super(response.getStatus(), response.getMessage());
    }
}
