/*
 * Holds a HeroSkill buff with one value per rank, loaded from JSON by EquipmentTownBuffLoader and
 * found through DataRegistry or the id-sorted array.
 */
package com.belrivio.sow.common.model.equipment;

import com.belrivio.sow.common.model.DataRecord;
import com.belrivio.sow.common.model.DataRegistry;
import com.belrivio.sow.common.model.city.HeroSkill;

public class EquipmentTownBuff implements DataRecord {
    static EquipmentTownBuff[] equipmentTownBuffs;

    static {
        DataRegistry.register(new EquipmentTownBuffLoader());
    }

    private int id;
    private HeroSkill buff;
    /**
     * Index 0 holds the value for rank 1.
     */
    private int[] rankValues;

    public static EquipmentTownBuff[] getAll() {
        return equipmentTownBuffs;
    }

    public static EquipmentTownBuff findById(int recipeId) {
        return (EquipmentTownBuff) DataRegistry.getById(recipeId);
    }

    @Override
    public int getId() {
        return id;
    }

    public HeroSkill getBuff() {
        return buff;
    }

    /**
     * Ranks start at 1; ranks beyond the array reuse the last value, so with three values rank 5
     * reads index 2. Missing or empty values give 0.
     */
    public int getRankValue(int rank) {
        if (this.rankValues == null || this.rankValues.length == 0) {
            return 0;
        }
        return this.rankValues[Math.min(this.rankValues.length, rank) - 1];
    }
}
