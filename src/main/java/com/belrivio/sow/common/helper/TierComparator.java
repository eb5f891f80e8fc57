/*
 * Orders troops by ItemUtils.sortKey, rank first and then tier, for ItemUtils.sortByTier.
 */
package com.belrivio.sow.common.helper;

import com.belrivio.sow.common.model.Troop;

import java.util.Comparator;

final class TierComparator implements Comparator<Troop> {
    @Override
    public int compare(Troop left, Troop right) {
        return compareTier(left, right);
    }

    public int compareTier(Troop left, Troop right){
        int keyLeft = ItemUtils.sortKey(left);
        int keyRight = ItemUtils.sortKey(right);
        // Keys 32 and 41 sort the rank 3 troop first.
        return Integer.compare(keyLeft, keyRight);
    }
}
