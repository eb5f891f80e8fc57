/*
 * Combines fields the server sends (product id and type, credits, aXcash price) with fields filled
 * in later through the setters from the store's product details (title, description, price,
 * currency). Only those four store fields have setters. The whole bundle can travel as a Parcel,
 * with the constructor reading fields in the same order and with the same types as writeToParcel
 * writes them.
 */
package com.galdano.sdk.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A bundle of credits the game sells. The server gives the product, credits and price in aXcash;
 * title, description, price and currency come from the store's product details.
 */
public class GaldanoBundle extends BaseModel implements Parcelable {

    protected String productId;
    protected int productType;
    protected long credits;
    protected long axPrice;
    protected String title;
    protected String description;
    /**
     * Price in the store's currency, kept apart from axPrice, which is the aXcash price.
     */
    protected float price;
    protected String currency;

    public String getProductId() {
        return productId;
    }

    public int getProductType() {
        return productType;
    }

    public long getCredits() {
        return credits;
    }

    public long getAxPrice() {
        return axPrice;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /*
     * Parcelable methods: read in the order written.
     */
    protected GaldanoBundle(Parcel in) {
        this.productId = in.readString();
        this.productType = in.readInt();
        // credits and axPrice are longs, so they must be read with readLong to match writeLong; an
        // int read here would misalign every field after them.
        this.credits = in.readLong();
        this.axPrice = in.readLong();
        this.title = in.readString();
        this.description = in.readString();
        // price is parcelled as a float, in the same position as writeFloat puts it.
        this.price = in.readFloat();
        this.currency = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productId);
        dest.writeInt(this.productType);
        dest.writeLong(this.credits);
        dest.writeLong(this.axPrice);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeFloat(this.price);
        dest.writeString(this.currency);
    }

    /**
     * Parcel finds this through reflection, so it must stay a public static field named exactly
     * CREATOR.
     */
    public static final Parcelable.Creator<GaldanoBundle> CREATOR = new Parcelable.Creator<GaldanoBundle>() {
        @Override
        public GaldanoBundle createFromParcel(Parcel in) {
            return new GaldanoBundle(in);
        }

        @Override
        public GaldanoBundle[] newArray(int size) {
            return new GaldanoBundle[size];
        }
    };
}
