/*
 * Sorts Rankable objects earliest due time first through a shared instance; other argument types
 * throw ClassCastException.
 */
package com.belrivio.sow.common.model;

import java.util.Comparator;

public class RankComparator implements Comparator {
    public static RankComparator INSTANCE = new RankComparator();

    @Override
    public int compare(Object o1, Object o2) {
        return compareRank((Rankable) o1, (Rankable) o2);
    }

    public int compareRank(Rankable inLeft, Rankable inRight) {
        // Integer.compare avoids the overflow a subtraction could hit.
        return Integer.compare(inLeft.getDueTime(), inRight.getDueTime());
    }
}
