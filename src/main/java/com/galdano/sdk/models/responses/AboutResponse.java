package com.galdano.sdk.models.responses;

/**
 * Reply posted on the event bus for its request; the message carries the payload as JSON text.
 */
public class AboutResponse extends BaseResponse {

    public AboutResponse(BaseResponse response) {
        super(response.getStatus(), response.getMessage());
    }
}
