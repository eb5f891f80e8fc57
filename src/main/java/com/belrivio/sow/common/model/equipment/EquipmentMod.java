/*
 * Equipment modifier definitions. Each one holds a battle buff, the slots it may roll on, per-rank
 * values and a random range. The static block registers EquipmentModLoader with DataRegistry, and
 * that loader fills the shared static arrays mods and slotMods. The static accessors read those
 * arrays directly and do no loading of their own.
 */
package com.belrivio.sow.common.model.equipment;

import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.helper.SkillKey;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.DataRecord;
import com.belrivio.sow.common.model.DataRegistry;
import com.belrivio.sow.common.model.battle.BattleBuff;
import com.belrivio.sow.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class EquipmentMod implements DataRecord {

    static {
        DataRegistry.register(new EquipmentModLoader());
    }

    public static EquipmentMod getById(int id) {
        return (EquipmentMod)DataRegistry.getById(id);
    }
    /**
     * Returns the shared list itself, so changes a caller makes to it alter the per-slot index.
     */
    public static List<EquipmentMod> getModsForSlot(EquipmentSlot slot) {
        return slotMods[slot.getIndex()];
    }
    public static EquipmentMod[] getAll() {
        return mods;
    }

    static EquipmentMod[] mods;
    /**
     * Indexed by EquipmentSlot index. A mod is added to the list of every slot it names.
     */
    static ArrayList<EquipmentMod>[] slotMods;

    private int id;
    private BattleBuff buff;
    private EquipmentSlot[] slots;
    private int[] rankValues;
    private int maxRepeatCount;
    private int randRange;

    @Override
    public int getId() {
        return id;
    }
    public BattleBuff getBuff() {
        return buff;
    }
    public EquipmentSlot[] getSlots() {
        return slots;
    }
    /**
     * Returns false when slots is null. Slots are compared by identity.
     */
    public boolean supportsSlot(EquipmentSlot slot) {
        if (slots != null) {
            for (EquipmentSlot current : slots) {
                if (current == slot)
                    return true;
            }
        }
        return false;
    }
    public int[] getRankValues() {
        return rankValues;
    }
    /**
     * Returns 0 when no rank values exist and throws for rank below 1. A rank above the table
     * length is clamped to the last entry. For example, with three values, rank 5 gives index 3
     * and reads rankValues[2].
     */
    public int getRankValue(int rank) {
        if (rankValues == null)
            return 0;
        if (rank < 1)
            throw new GameException();

        int index = Math.min(rank, rankValues.length);
        return rankValues[index - 1];
    }
    public int getMaxRepeatCount() {
        return maxRepeatCount;
    }
    public int getRandRange() {
        return randRange;
    }

    /**
     * For the extra-town-buff mod, value is an EquipmentTownBuff id and rank picks that town
     * buff's value. Any other buff just formats value.
     */
    public String describeBuff(int rank, int value) {
        String result;

        if (buff == BattleBuff.ADDITIONAL_TOWN_BUFF) {
            EquipmentTownBuff tb = EquipmentTownBuff.findById(value);
            result = buff.describe(tb.getBuff().getDescriptionFor(tb.getRankValue(rank)));
        }
        else {
            result = buff.describeValue(value);
        }

        return result;
    }
    /**
     * Every branch reads the skill text "<textKey>.desc.recipe" but passes different arguments.
     * The plunder and town-buff branches pass none, troop count passes the raw value, and disguise
     * passes value / 1000.
     */
    public String describeEffect(int value) {
        String result;

        if (buff == BattleBuff.PLUNDER_SPECIFIC_RESOURCE) {
            String key = String.format("%s" + ".desc" + ".recipe", SkillKey.fromEffect(buff.name()).textKey);
            result = TextManager.getText("skill", key);
        } else if (buff == BattleBuff.ADDITIONAL_TOWN_BUFF) {
            String key = String.format("%s" + ".desc" + ".recipe", SkillKey.fromEffect(buff.name()).textKey);
            result = TextManager.getText("skill", key);
        } else if (buff == BattleBuff.INCREASE_MARCH_TROOP_COUNT) {
            String key = String.format("%s" + ".desc" + ".recipe", SkillKey.fromEffect(buff.name()).textKey);
            result = TextManager.getText("skill", key, value);
        } else if (buff == BattleBuff.DISGUISE_MARCH_INFO) {
            String key = String.format("%s" + ".desc" + ".recipe", SkillKey.fromEffect(buff.name()).textKey);
            result = TextManager.getText("skill", key, value / 1000);
        } else {
            // The default shows a range whose upper end is value / 10. For example, value 150 with
            // randRange 20 calls multiplyDivide(150, 80, 100), and the upper end displays as 15.0.
            int minValue = CommonUtils.multiplyDivide(value, 100 - randRange, 100);
            String key = String.format("%s" + ".desc" + ".recipe", SkillKey.fromEffect(buff.name()).textKey);
            result = TextManager.getText("skill", key, minValue / 10.0f, value / 10.0f);
        }

        return result;
    }
}
