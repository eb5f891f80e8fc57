/*
 * Counts the settlement's buildings of one type at or above a level and succeeds when that count
 * reaches a minimum. All three constructors lead into the four-argument one; the Building overload
 * copies type and level from the building, and the type-and-level overload sets the minimum to
 * one.
 */
package com.belrivio.sow.tutorial.conditions;

import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.common.model.BuildingType;
import com.belrivio.sow.common.model.city.City;

import java.util.Map;

public class UnitCountCondition implements Condition{
    private City settlement;
    private int level;
    private BuildingType buildingType;
    private int minCount;

    public UnitCountCondition(City settlement, Building building, int minCount) {
        this(settlement, building.getType(), building.getLevel(), minCount);
    }

    public UnitCountCondition(City settlement, BuildingType buildingType, int level) {
        this(settlement, buildingType, level, 1);
    }

    public UnitCountCondition(City settlement, BuildingType buildingType, int level, int minCount) {
        this.settlement = settlement;
        this.level = level;
        this.buildingType = buildingType;
        this.minCount = minCount;
    }

    @Override
    public boolean isMet() {
        boolean isMet = false;
        int i = 0;
        for(Map.Entry<Integer, Integer> building: settlement.getBuildingIds().entrySet()) {
            Building b = Building.getById(building.getValue());
            // A building counts when its level is at least the requested one, e.g. level 3 matches
            // buildings at levels 3, 4 and 5.
            if(b.getType() == buildingType && level <= b.getLevel()) {
                i++;
            }
        }
        isMet = minCount <= i;
        return isMet;
    }
}
