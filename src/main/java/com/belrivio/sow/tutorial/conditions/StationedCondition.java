/*
 * Succeeds only when the settlement has at least one march and the first one its iterator yields
 * is stationed; later marches are ignored.
 */
package com.belrivio.sow.tutorial.conditions;

import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.march.MarchType;

public class StationedCondition implements Condition {

    private City settlement;

    public StationedCondition(City settlement) {
        this.settlement = settlement;
    }

    @Override
    public boolean isMet() {
        return settlement.getMarches().iterator().hasNext()
                && settlement.getMarches().iterator().next().getState() == MarchType.STATIONED;
    }
}
