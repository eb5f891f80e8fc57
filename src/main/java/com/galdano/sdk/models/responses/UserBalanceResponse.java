package com.galdano.sdk.models.responses;

/**
 * Reply posted on the event bus for its request; the message carries the payload as JSON text.
 */
public class UserBalanceResponse extends BaseResponse {

    public UserBalanceResponse(BaseResponse response) {
        super(response.getStatus(), response.getMessage());
    }
}
