package com.belrivio.sow.crafting.equipment;

import com.belrivio.sow.common.model.item.Item;

import java.util.Comparator;

/**
 * Orders ingredients by getOrder(), lowest first. IngredientListAdapter2 sorts with it before each
 * count sort.
 */
class IngredientLevelComparator implements Comparator<Item> {
    /* package */ final IngredientListAdapter2 adapter;
    /* package */ final IngredientListPage source;

    /* package */ IngredientLevelComparator(IngredientListAdapter2 adapter, IngredientListPage source) {
        this.adapter = adapter;
        this.source = source;
    }

    @Override
    public int compare(Item lhs, Item rhs) {
        // Ascending order sort
        return Integer.compare(lhs.getOrder(), rhs.getOrder());
    }
}
