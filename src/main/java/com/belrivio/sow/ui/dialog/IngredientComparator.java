/*
 * Orders ingredient ids by item quality, highest first, for sorting the ingredient list. compare
 * casts both arguments to Integer, so the list it sorts must hold item ids.
 */
package com.belrivio.sow.ui.dialog;

import com.belrivio.sow.common.model.item.Item;

import java.util.Comparator;

class IngredientComparator implements Comparator {

    final IngredientListAdapter adapter;

    IngredientComparator(IngredientListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object item1, Object item2) {
        return compareByValue((Integer)item1, (Integer)item2);
    }

    // Higher value first
    public int compareByValue(Integer item1ID, Integer item2ID) {
        Item item1 = Item.getItem(item1ID);
        Item item2 = Item.getItem(item2ID);

        int value1 = Item.getEquipmentHelper().getQuality(item1);
        int value2 = Item.getEquipmentHelper().getQuality(item2);

        // The arguments are swapped to reverse the order. With qualities 3 and 5,
        // Integer.compare(5, 3) is positive, so the quality-5 item sorts first.
        return Integer.compare(value2, value1);
    }
}
