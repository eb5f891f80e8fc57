/*
 * Orders troop types by ascending rank; used through ItemUtils.levelComparator.
 */
package com.belrivio.sow.common.helper;

import com.belrivio.sow.common.model.TroopType;

import java.util.Comparator;

final class LevelComparator implements Comparator<TroopType> {
    @Override
    public int compare(TroopType left, TroopType right) {
        return compareLevel(left, right);
    }

    public int compareLevel(TroopType left, TroopType right){
        return Integer.compare(left.getRank(), right.getRank());
    }
}
