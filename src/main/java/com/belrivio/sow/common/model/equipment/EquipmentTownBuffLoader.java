/*
 * Reads data/equipmentTownBuff.json into the static array of EquipmentTownBuff, sorts it by id and
 * returns it to DataRegistry; records are not normalized here, so getRankValue handles missing
 * rank values itself.
 */
package com.belrivio.sow.common.model.equipment;

import com.belrivio.sow.common.model.DataRecord;
import com.belrivio.sow.common.model.Provider;
import com.belrivio.sow.common.util.CommonUtils;

final class EquipmentTownBuffLoader implements Provider<DataRecord[]> {
    @Override
    public DataRecord[] get() {
        return loadBuffs();
    }

    public DataRecord[] loadBuffs() {
        EquipmentTownBuff.equipmentTownBuffs = CommonUtils.loadJson(EquipmentTownBuff[].class,
                "data/equipmentTownBuff.json");
        CommonUtils.sortById(EquipmentTownBuff.equipmentTownBuffs);

        return EquipmentTownBuff.equipmentTownBuffs;
    }
}
