/*
 * Succeeds when the settlement holds at least amount troops of the given numeric type; the count
 * is queried fresh on every call.
 */
package com.belrivio.sow.tutorial.conditions;

import com.belrivio.sow.common.model.city.City;

public class ResourceCondition implements Condition {

    private City settlement;
    private int type;
    private int amount;

    public ResourceCondition(City settlement, int type, int amount) {
        this.settlement = settlement;
        this.type = type;
        this.amount = amount;
    }

    @Override
    public boolean isMet() {
        return settlement.getTroopCount(type) >= amount;
    }
}
