package com.belrivio.sow.tutorial.conditions;

import com.belrivio.sow.common.model.city.City;

/**
 * Returns true if the settlement has no marches
 */
public class NotBusyCondition implements Condition {
    private City settlement;

    public NotBusyCondition(City settlement) {
        this.settlement = settlement;
    }

    @Override
    public boolean isMet() {
        // Reads the settlement on each call, so it turns false again once a march starts.
        return !settlement.hasMarches();
    }
}
