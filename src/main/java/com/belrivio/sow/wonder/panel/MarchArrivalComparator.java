/*
 * Orders marches by ascending due time, so the earliest arrival sorts first. Equal due times
 * compare as 0.
 */
package com.belrivio.sow.wonder.panel;

import com.belrivio.sow.common.model.march.March;

import java.util.Comparator;

class MarchArrivalComparator implements Comparator {
    final MarchListAdapter adapter;

    MarchArrivalComparator(MarchListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object o, Object t1) {
        return compareArrival((March) o, (March) t1);
    }

    public int compareArrival(March o1, March o2) {
        // Compares explicitly instead of subtracting, e.g. due 100 against due 250 gives -1.
        return o1.getDueTime() < o2.getDueTime()? -1 : o1.getDueTime() > o2.getDueTime()? 1 : 0;
    }
}
