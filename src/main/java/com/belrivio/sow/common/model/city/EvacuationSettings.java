/*
 * Keeps a city's evacuation switch and the troop counts chosen for evacuation. The total of those
 * counts is limited by the shelter's first effect value.
 */
package com.belrivio.sow.common.model.city;

import com.belrivio.sow.common.ErrorCode;
import com.belrivio.sow.common.model.BuildingType;
import com.belrivio.sow.common.model.TrackedObject;
import com.belrivio.sow.common.model.UserField;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonView;

import java.util.HashMap;

public class EvacuationSettings extends TrackedObject {
    @JsonName(name = "ae")
    private boolean allowEvacuation;
    @JsonDictionary(types = {Integer.class, Integer.class})
    @JsonName(name = "e_tr")
    public HashMap<Integer, Integer> evacuatedTroops;
    @JsonView
    private City city;

    public void setCity(City city) {
        this.city = city;
    }

    public boolean isAllowEvacuation() {
        return this.allowEvacuation;
    }

    public void setAllowEvacuation(boolean allowEvacuation) {
        this.allowEvacuation = allowEvacuation;
        track(UserField.allowEvacuation);
    }

    public HashMap<Integer, Integer> getEvacuatedTroops() {
        // Created empty on first read and tracked so that the new map is recorded.
        if (this.evacuatedTroops == null) {
            this.evacuatedTroops = new HashMap<>();
            track(UserField.evacuatedTroops);
        }
        return this.evacuatedTroops;
    }

    public void setEvacuatedTroops(HashMap<Integer, Integer> troops) {
        // With a shelter effectValue1 of 5000, troops summing to exactly 5000 are accepted, but
        // 3000 + 2500 throws EVACUATION_OVER_MAX_COUNT. The check runs before anything is stored.
        int total = CommonUtils.sumValues(troops);
        // The shelter is found through its special building id rather than a slot number.
        if (this.city.getBuilding(BuildingType.getSpecialId(BuildingType.SHELTER)).effectValue1 < total) {
            throw ErrorCode.EVACUATION_OVER_MAX_COUNT.toException();
        }
        this.evacuatedTroops = troops;
        track(UserField.evacuatedTroops);
    }
}
