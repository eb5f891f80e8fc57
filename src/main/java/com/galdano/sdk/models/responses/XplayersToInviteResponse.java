package com.galdano.sdk.models.responses;

/**
 * Reply posted on the event bus for its request; the message carries the payload as JSON text.
 */
public class XplayersToInviteResponse extends BaseResponse {

    public XplayersToInviteResponse(BaseResponse response) {
        super(response.getStatus(), response.getMessage());
    }
}
