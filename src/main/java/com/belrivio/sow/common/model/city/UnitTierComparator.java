/*
 * Orders troops with the highest tier first, then by higher type index within a tier; both
 * arguments are cast to Troop.
 */
package com.belrivio.sow.common.model.city;

import com.belrivio.sow.common.model.Troop;

import java.util.Comparator;

class UnitTierComparator implements Comparator {
    final City city;

    UnitTierComparator(City city) {
        this.city = city;
    }


    @Override
    public int compare(Object o1, Object o2) {
        return compareTroops((Troop) o1, (Troop) o2);
    }

    public int compareTroops(Troop t1, Troop t2) {
        // The arguments are swapped to sort descending, so tier 3 comes before tier 2.
        int result = Integer.compare(t2.tier, t1.tier);
        return result == 0 ? Integer.compare(t2.type.index(), t1.type.index()) : result;
    }
}
