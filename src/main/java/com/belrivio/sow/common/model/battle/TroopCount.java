/*
 * Pairs a troop id with an amount for serialisation; getTroop resolves the id through Troop.byId
 * each time it is called.
 */
package com.belrivio.sow.common.model.battle;

import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.common.model.TroopType;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonView;

public class TroopCount {
    @JsonName("t_id")
    public int troopId;
    @JsonName("amt")
    public int amount;
    @JsonView
    private TroopType troopType;

    public TroopCount() {
    }

    public TroopCount(int troopId, int amount) {
        this.troopId = troopId;
        this.amount = amount;
    }

    public Troop getTroop() {
        return Troop.byId(troopId);
    }
}
