/*
 * Loads city fields from JSON, stores them sorted by descending y in CityField's shared array, and
 * returns them for id registration.
 */
package com.belrivio.sow.common.model;

import com.belrivio.sow.common.util.CommonUtils;

import java.util.Arrays;

final class CityFieldLoader implements Provider<DataRecord[]> {
    @Override
    public DataRecord[] get() {
        return load();
    }

    public DataRecord[] load() {
        CityField.cityFields = CommonUtils.loadJson(CityField[].class, "data/cityField.json");
        Arrays.sort(CityField.cityFields, new CityFieldComparator(this));
        return CityField.cityFields;
    }
}
