/*
 * Selects how ItemListAdapter chooses between buy rows and use rows.
 */
package com.belrivio.sow.building;

public enum ItemMode {
    BUY, USE, SHOP, INVENTORY, USE_OR_BUY, DISABLED
}
