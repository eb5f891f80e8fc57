/*
 * Orders city fields by y, highest first, for the field loader's sort.
 */
package com.belrivio.sow.common.model;

import java.util.Comparator;

class CityFieldComparator implements Comparator {
    final CityFieldLoader loader;

    CityFieldComparator(final CityFieldLoader cityFieldLoader) {
        this.loader = cityFieldLoader;
    }

    @Override
    public int compare(final Object o, final Object o2) {
        return this.compareY((CityField)o, (CityField)o2);
    }

    // sorts by descending y
    public int compareY(final CityField cityField, final CityField cityField2) {
        // The float difference is cast to int, so fields less than one unit apart compare equal,
        // e.g. 10.7 and 10.2.
        return (int)(cityField2.y - cityField.y);
    }
}
