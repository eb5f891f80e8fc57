/*
 * Read-only product details filled from the store's JSON; two fields take snake_case keys through
 * SerializedName, and the rest match their Java names.
 */
package com.galdano.sdk.models;

import com.google.gson.annotations.SerializedName;

/**
 * A product's details as the store reports them.
 */
public class SkuBundle extends BaseModel {

    protected String productId;
    protected String title;
    protected String description;
    /**
     * Price in millionths of a currency unit, so 1990000 means 1.99.
     */
    @SerializedName("price_amount_micros")
    protected long priceAmountMicros;
    @SerializedName("price_currency_code")
    protected String priceCurrencyCode;

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }
}
