/*
 * Orders alliance ids by the panel's remainingTime in descending order, so the alliance with the
 * largest value ranks first. Ties compare as 0.
 */
package com.belrivio.sow.wonder.panel;

import java.util.Comparator;

class RankComparator implements Comparator {
    final WonderInfoPanel panel;

    RankComparator(WonderInfoPanel panel) {
        this.panel = panel;
    }

    @Override
    public int compare(Object o, Object t1) {
        return compareRemaining((Integer) o, (Integer) t1);
    }

    public int compareRemaining(Integer o1, Integer o2) {
        int v1 = panel.remainingTime(o1), v2 = panel.remainingTime(o2);
        return v1 > v2? -1 : v1 < v2? 1 : 0;
    }
}
