/*
 * Orders ingredients by getOrder, lowest first. QualityIngredientListAdapter sorts its list with
 * it once, in its constructor. The comparison reads only the two items.
 */
package com.belrivio.sow.crafting.equipment;

import com.belrivio.sow.common.model.item.Item;

import java.util.Comparator;

class QualityIngredientComparator implements Comparator<Item> {
    /* package */ final QualityIngredientListAdapter adapter;
    /* package */ final IngredientPickerScreen screen;

    /* package */ QualityIngredientComparator(QualityIngredientListAdapter adapter, IngredientPickerScreen screen) {
        this.adapter = adapter;
        this.screen = screen;
    }

    @Override
    public int compare(Item lhs, Item rhs) {
        // Ascending order sort
        return Integer.compare(lhs.getOrder(), rhs.getOrder());
    }
}
