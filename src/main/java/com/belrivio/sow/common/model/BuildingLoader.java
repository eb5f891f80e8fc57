/*
 * Loads building levels from JSON, sorts them by id, resolves each one's type from its id group
 * and converts the item keys of its cost, then returns the array for id registration.
 */
package com.belrivio.sow.common.model;

import com.belrivio.sow.common.util.CommonUtils;

final class BuildingLoader implements Provider<DataRecord[]> {
    @Override
    public DataRecord[] get() {
        return load();
    }

    public DataRecord[] load() {
        Building.buildings = CommonUtils.loadJson(Building[].class, "data/building.json");

        CommonUtils.sortById(Building.buildings);

        for (Building building : Building.buildings) {
            // fromId gives null for an id in no type's group.
            building.type = BuildingType.fromId(building.id);
            if (building.cost != null) {
                CommonUtils.parseIntKeysRaw(building.cost.item);
            }
        }

        return Building.buildings;
    }
}
