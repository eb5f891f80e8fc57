/*
 * Bonus kinds kept by ordinal in ShopProduct.bonusOrdinal. Index 0 is NONE, which is what a null
 * bonus is stored as.
 */
package com.belrivio.sow.common.model.shop;

public enum ProductBonus {

    NONE,
    DOUBLE,
    TRIPLE,
    QUAD,
    PENTA,
    CRAFT,
    TRAIN,
    CONSTRUCT;

    public static ProductBonus fromIndex(int index) {
        return ProductBonus.values()[index];
    }
    public int getIndex() {
        return ordinal();
    }
}
