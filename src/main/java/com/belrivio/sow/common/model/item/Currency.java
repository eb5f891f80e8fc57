/*
 * Selects whether an item is priced in cash or in crystals.
 */
package com.belrivio.sow.common.model.item;

enum Currency {
    CASH,
    CRYSTAL
}
