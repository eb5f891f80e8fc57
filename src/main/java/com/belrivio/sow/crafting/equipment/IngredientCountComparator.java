/*
 * Orders ingredients by their cached combinable count in the adapter, highest first.
 * IngredientListAdapter2 applies it after the order sort, so items with equal counts keep that
 * earlier order.
 */
package com.belrivio.sow.crafting.equipment;

import com.belrivio.sow.common.model.item.Item;

import java.util.Comparator;

class IngredientCountComparator implements Comparator<Item> {
    /* package */ final IngredientListAdapter2 adapter;

    /* package */ IngredientCountComparator(IngredientListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Item o1, Item o2) {
        return Integer.compare(
                adapter.combinableCounts.get(o2),
                adapter.combinableCounts.get(o1));
    }
}
