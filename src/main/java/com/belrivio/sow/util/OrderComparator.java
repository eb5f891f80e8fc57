/*
 * Orders MapObjects by ascending id, using the difference between the two ids as the result.
 */
package com.belrivio.sow.util;

import com.belrivio.sow.common.model.MapObject;

import java.util.Comparator;

final class OrderComparator implements Comparator<MapObject> {

    public int compare(MapObject object1, MapObject object2) {
        return compareOrder(object1, object2);
    }

    public int compareOrder(MapObject object1, MapObject object2) {
        // Sorts ascending by getId.
        return object1.getId() - object2.getId();
    }

}
