/*
 * Checks whether the settlement's current construction is a given building type at an exact level.
 */
package com.belrivio.sow.tutorial.conditions;

import com.belrivio.sow.common.model.BuildingType;
import com.belrivio.sow.common.model.city.City;

public class BuildingCondition implements Condition {

    private City settlement;
    private BuildingType type;
    private int level;

    public BuildingCondition(City settlement, BuildingType type, int level) {
        this.settlement = settlement;
        this.type = type;
        this.level = level;
    }

    @Override
    public boolean isMet() {
        // Stays false while no construction is active; otherwise both level and type must match
        // exactly, so a higher level also fails.
        boolean result = false;
        if(settlement.construction.isActive()) {
            result = settlement.construction.getBuilding().getLevel() == level;
            result = result && settlement.construction.getBuilding().getType() == type;
        }
        return result;
    }
}
