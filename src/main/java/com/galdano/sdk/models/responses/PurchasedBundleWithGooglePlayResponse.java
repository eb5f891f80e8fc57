package com.galdano.sdk.models.responses;

/**
 * Reply posted on the event bus for its request; the message carries the payload as JSON text.
 */
public class PurchasedBundleWithGooglePlayResponse extends BaseResponse {

    public PurchasedBundleWithGooglePlayResponse(BaseResponse response) {
        super(response.getStatus(), response.getMessage());
    }
}
