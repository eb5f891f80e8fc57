/*
 * Sorts marches by ascending start time; it backs March.ARRIVAL_ORDER.
 */
package com.belrivio.sow.common.model.march;

import java.util.Comparator;

final class MarchComparator implements Comparator<March> {
    @Override
    public int compare(March march, March march1) {
        return compareMarches(march, march1);
    }

    public int compareMarches(March m1, March m2) {
        // Integer.compare avoids the overflow that subtracting two times could cause; equal start
        // times compare as 0.
        return Integer.compare(m1.getStartTime(), m2.getStartTime());
    }
}
