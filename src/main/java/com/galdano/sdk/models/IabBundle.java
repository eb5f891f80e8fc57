/*
 * Exposes four read-only values of one store purchase; with no constructor or setters here, the
 * fields are filled by JSON parsing.
 */
package com.galdano.sdk.models;

import com.google.gson.Gson;

/**
 * A purchase as the store reports it (its purchase data JSON).
 */
public class IabBundle extends BaseModel {

    /**
     * Created once when the class loads and shared by every caller.
     */
    public static Gson gson = new Gson();

    protected String orderId;
    protected String productId;
    protected String purchaseToken;
    protected String developerPayload;

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
