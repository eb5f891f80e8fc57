/*
 * Records a city's reinforced troop upkeep together with the owning player's current second,
 * serialized under t and upk; the empty constructor leaves both at zero.
 */
package com.belrivio.sow.common.model.event;

import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.util.JsonName;

public class UnitStat {

    @JsonName(name = "t")
    private int time;
    @JsonName(name = "upk")
    private int unitsPerKill;

    public UnitStat() {}

    public UnitStat(City city) {
        this.time = city.getPlayer().getSecond();
        this.unitsPerKill = city.getReinforcedTroopUpkeep();
    }

    public int getTime() {
        return time;
    }

    public int getUnitsPerKill() {
        return unitsPerKill;
    }

}
