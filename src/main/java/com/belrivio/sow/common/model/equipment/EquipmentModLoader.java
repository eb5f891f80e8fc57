/*
 * Loads modifier definitions from data/equipmentMod.json, sorts them by id and builds one list per
 * equipment slot. It stores both results in EquipmentMod's static fields and returns the same
 * array to the registry.
 */
package com.belrivio.sow.common.model.equipment;

import com.belrivio.sow.common.model.DataRecord;
import com.belrivio.sow.common.model.Provider;
import com.belrivio.sow.common.util.CommonUtils;

import java.util.ArrayList;

final class EquipmentModLoader implements Provider<DataRecord[]> {

    @Override
    public DataRecord[] get() {
        return loadEquipmentMods();
    }

    public DataRecord[] loadEquipmentMods() {
        EquipmentMod.mods = CommonUtils.loadJson(EquipmentMod[].class, "data/equipmentMod.json");
        CommonUtils.sortById(EquipmentMod.mods);

        // Every slot gets a list before filling, so a slot with no mods yields an empty list
        // instead of null.
        EquipmentMod.slotMods = new ArrayList[EquipmentSlot.count()];
        for (int i = 0; i < EquipmentMod.slotMods.length; i++) {
            EquipmentMod.slotMods[i] = new ArrayList<>();
        }
        for (EquipmentMod mod : EquipmentMod.mods) {
            for (EquipmentSlot slot : mod.getSlots()) {
                EquipmentMod.slotMods[slot.getIndex()].add(mod);
            }
        }

        return EquipmentMod.mods;
    }
}
