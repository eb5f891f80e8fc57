/*
 * Orders alliance items ascending by getOrder. Integer.compare avoids the overflow that
 * subtracting two large order values could cause.
 */
package com.belrivio.sow.alliance;

import com.belrivio.sow.common.model.alliance.AllianceItem;

import java.util.Comparator;

class ItemRankComparator implements Comparator<AllianceItem> {
    final ItemShopAdapter owner;

    ItemRankComparator(ItemShopAdapter itemShopAdapter) {
        owner = itemShopAdapter;
    }

    @Override
    public int compare(AllianceItem o1, AllianceItem o2) {
        return compareItems(o1, o2);
    }

    public int compareItems(AllianceItem item1, AllianceItem item2) {
        return Integer.compare(item1.getOrder(), item2.getOrder());
    }
}
