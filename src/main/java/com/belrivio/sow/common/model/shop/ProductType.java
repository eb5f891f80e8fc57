/*
 * Shop product kinds stored by ordinal in typeId, so the constant order must stay fixed.
 */
package com.belrivio.sow.common.model.shop;

public enum ProductType {

    NORMAL,
    BONUS,
    LIMITED,
    HOT_DEAL,
    FIRST_PURCHASE;

    public static ProductType fromIndex(int index) {
        return values()[index];
    }
    public int getIndex() {
        return ordinal();
    }
}
