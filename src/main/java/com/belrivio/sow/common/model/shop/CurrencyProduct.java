package com.belrivio.sow.common.model.shop;

/**
 * A hard-currency bundle sold through the platform store, as the store service lists it for the
 * cash shop. productType is the store's own bundle type code.
 */
public class CurrencyProduct {
    private String productId;
    private String name;
    private String description;
    private long amount;
    private long axPrice;
    private float price;
    private String currency;
    private int productType;

    public CurrencyProduct(String productId, String name, String description, long amount, long axPrice,
                           float price, String currency, int productType) {
        this.productId = productId;
        this.name = name;
        this.description = description;
        this.amount = amount;
        this.axPrice = axPrice;
        this.price = price;
        this.currency = currency;
        this.productType = productType;
    }

    public String getId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    /**
     * The amount of cash the bundle gives.
     */
    public long getAmount() {
        return amount;
    }

    public float getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public String getImagePath() {
        return String.format("images/item_icon" + "/%s.jpg", productId);
    }
}
