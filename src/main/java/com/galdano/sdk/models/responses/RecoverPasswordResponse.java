package com.galdano.sdk.models.responses;

/**
 * Reply posted on the event bus for its request; the message carries the payload as JSON text.
 */
public class RecoverPasswordResponse extends BaseResponse {

    public RecoverPasswordResponse(BaseResponse response) {
        super(response.getStatus(), response.getMessage());
    }
}
