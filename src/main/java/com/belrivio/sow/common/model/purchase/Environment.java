/*
 * Names the environment a purchase belongs to and converts it to and from its ordinal.
 */
package com.belrivio.sow.common.model.purchase;

public enum Environment {
    DEVELOPMENT,
    GALDANO;

    public static Environment fromOrdinal(int ordinal) {
        return values()[ordinal];
    }

    public int getOrdinal() {
        return ordinal();
    }
}
