/*
 * Enumerates battle and march buffs. Every constant except INVALID and ADDITIONAL_TOWN_BUFF
 * carries a short string key, and those keys are checked for uniqueness as the constants are
 * built. Display text and icons are found through SkillKey.fromEffect using the constant's name(),
 * not its key, so renaming a constant changes which skill texts it reads. describeValue chooses
 * how a raw integer value is shown before it reaches TextManager. The static helpers map a
 * TroopType or a tier number to the matching buff and return null for anything they do not cover.
 */
package com.belrivio.sow.common.model.battle;

import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.ResourceType;
import com.belrivio.sow.common.helper.SkillKey;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.TroopType;
import com.belrivio.sow.common.model.equipment.EquipmentTownBuff;

public enum BattleBuff {
  INVALID,
  INCREASE_MELEE_HP("h_m"),
  INCREASE_MELEE_AP("a_m"),
  INCREASE_RANGED_HP("h_r"),
  INCREASE_RANGED_AP("a_r"),
  INCREASE_CAVALRY_HP("h_c"),
  INCREASE_CAVALRY_AP("a_c"),
  INCREASE_SIEGE_HP("h_s"),
  INCREASE_SIEGE_AP("a_s"),
  INCREASE_DEFENSIVE_HP("h_d"),
  INCREASE_DEFENSIVE_AP("a_d"),
  INCREASE_TIER1_HP("h_1"),
  INCREASE_TIER1_AP("a_1"),
  INCREASE_TIER2_HP("h_2"),
  INCREASE_TIER2_AP("a_2"),
  INCREASE_TIER3_HP("h_3"),
  INCREASE_TIER3_AP("a_3"),
  INCREASE_TIER4_HP("h_4"),
  INCREASE_TIER4_AP("a_4"),
  INCREASE_ALL_HP("h_*"),
  INCREASE_ALL_AP("a_*"),
  INCREASE_PVP_HP("h_p"),
  INCREASE_PVP_AP("a_p"),
  INCREASE_NORTHLING_HP("h_n"),
  INCREASE_NORTHLING_AP("a_n"),
  INCREASE_PVE_HP("h_e"),
  INCREASE_PVE_AP("a_e"),
  INCREASE_TARGET_MELEE_DAMAGE("d_m"),
  INCREASE_TARGET_RANGED_DAMAGE("d_r"),
  INCREASE_TARGET_CAVALRY_DAMAGE("d_c"),
  INCREASE_TARGET_SIEGE_DAMAGE("d_s"),
  INCREASE_TARGET_DEFENSIVE_DAMAGE("d_d"),
  REDUCE_MELEE_DAMAGE("r_m"),
  REDUCE_RANGED_DAMAGE("r_r"),
  REDUCE_CAVALRY_DAMAGE("r_c"),
  REDUCE_SIEGE_DAMAGE("r_s"),
  REDUCE_DEFENSIVE_DAMAGE("r_d"),
  REDUCE_NORTHLING_DAMAGE_ABS("r_n"),
  INCREASE_SUPERIOR_TROOP_BALANCE("b_s"),
  REDUCE_INFERIOR_TROOP_BALANCE("b_i"),
  ADVANTAGE_TROOP_BALANCE("b_a"),
  DAMAGE_ONCE("do"),
  SHIELD_ONCE("so"),
  ADVANCED_BATTLE("ab"),
  INCREASE_LOAD_AMOUNT("la"),
  INCREASE_PVP_LOAD_AMOUNT("lap"),
  INCREASE_MINING_AMOUNT("ma"),
  INCREASE_MINING_SPEED("ms"),
  INCREASE_WOUND_RATE("wr"),
  INCREASE_RESURRECT_RATE("rr"),
  INCREASE_WIN_RESURRECT_RATE("rrw"),
  INCREASE_REPAIR_RATE("rdr"),
  INCREASE_MARCH_SPEED("m_s"),
  INCREASE_MARCH_TROOP_COUNT("m_t"),
  INCREASE_PVP_TROOP_COUNT("m_tp"),
  INCREASE_PVE_TROOP_COUNT("m_te"),
  REDUCE_MARCH_COOLDOWN("m_c"),
  REDUCE_PVP_MARCH_COOLDOWN("m_cp"),
  REDUCE_PVE_MARCH_COOLDOWN("m_ce"),
  INCREASE_UPGRADE_EXP("e_u"),
  INCREASE_BATTLE_EXP("e_b"),
  INCREASE_MINING_EXP("e_m"),
  INCREASE_PVP_EXP("e_bp"),
  INCREASE_PVE_EXP("e_be"),
  PLUNDER_SPECIFIC_RESOURCE("ps"),
  INCREASE_NORTHLING_GOLD("ng"),
  EXEMPT_SUPPLY_FROM_BATTLE("es"),
  REDUCE_ENEMY_WOUND_RATE("ewr"),
  INCREASE_LEVEL_SCOUT("sc"),
  DISGUISE_MARCH_INFO("dm"),
  ADDITIONAL_TOWN_BUFF,
  REDUCE_MELEE_FINAL_DAMAGE("rf_m"),
  REDUCE_RANGED_FINAL_DAMAGE("rf_r"),
  REDUCE_CAVALRY_FINAL_DAMAGE("rf_c"),
  REDUCE_SIEGE_FINAL_DAMAGE("rf_s"),
  REDUCE_DEFENSIVE_FINAL_DAMAGE("rf_d"),
  REDUCE_NORTHLING_FINAL_DAMAGE_ABS("rf_n");

  /**
   * Stays null for INVALID and ADDITIONAL_TOWN_BUFF, which use the no-argument constructor, so
   * getKey returns null for them.
   */
  private String key;

  BattleBuff() {
  }

  BattleBuff(String key) {
    // Every string key must be unique across all buffs
    if (!BuffKeyRegistry.keys.add(key)) {
      throw new GameException("Duplicated enum string key for battle buff");
    }
    this.key = key;
  }

  public String getKey() {
    return key;
  }

  /**
   * Reads the "<textKey>.name" entry of the skill text group, with textKey chosen by SkillKey from
   * this constant's name().
   */
  public String getTitle() {
    return TextManager.getText("skill", String.format("%s.name", SkillKey.fromEffect(name()).textKey));
  }

  /**
   * Formats an integer value for this buff's description. Each branch picks the argument passed to
   * the ".desc" text, and two branches first resolve the value to a name.
   */
  public String describeValue(int value) {
    if (this == PLUNDER_SPECIFIC_RESOURCE) {
      // The value is one-based here: value 1 selects ResourceType index 0, and 0 would ask for
      // index -1.
      return describe(ResourceType.fromIndex(value - 1).getName());
    } else if (this == ADDITIONAL_TOWN_BUFF) {
      // The value is an EquipmentTownBuff id, and the text names the buff returned by that town
      // buff's getBuff().
      return describe(EquipmentTownBuff.findById(value).getBuff().getName());
    } else if (this == INCREASE_MARCH_TROOP_COUNT) {
      return TextManager.getText("skill", String.format("%s.desc", SkillKey.fromEffect(name()).textKey), value);
    } else if (this == DISGUISE_MARCH_INFO) {
      // Integer division truncates: 2500 gives 2, and anything under 1000 gives 0.
      return TextManager.getText("skill", String.format("%s.desc", SkillKey.fromEffect(name()).textKey), value / 1000);
    } else {
      // Divides by 10 as a float, so 125 is shown as 12.5 and 3 as 0.3.
      return TextManager.getText("skill", String.format("%s.desc", SkillKey.fromEffect(name()).textKey), value / 10f);
    }
  }

  /**
   * Fills the ".desc" text with a string instead of a number; describeValue uses it for the
   * resource and town-buff cases.
   */
  public String describe(String target) {
    return TextManager.getText("skill", String.format("%s.desc", SkillKey.fromEffect(name()).textKey), target);
  }

  /**
   * Uses SkillKey's imageKey, which is separate from the textKey used for texts.
   */
  public String getIconPath() {
    return String.format("images/heroSkill_icon/%s.jpg", SkillKey.fromEffect(name()).imageKey);
  }

  /**
   * PATCH, SNIPER and CALTROP share the defensive buff, and any other TroopType gives null, so
   * callers must check the result. A null type throws NullPointerException at the switch.
   */
  public static BattleBuff apBuffForType(TroopType type) {
    switch (type) {
      case MELEE:
        return INCREASE_MELEE_AP;
      case RIDER:
        return INCREASE_CAVALRY_AP;
      case RANGED:
        return INCREASE_RANGED_AP;
      case SIEGE:
        return INCREASE_SIEGE_AP;
      case PATCH:
      case SNIPER:
      case CALTROP:
        return INCREASE_DEFENSIVE_AP;
      default:
        return null;
    }
  }

  /**
   * Only tiers 1 to 4 have a buff; 0, 5 or a negative tier gives null.
   */
  public static BattleBuff apBuffForTier(int tier) {
    switch (tier) {
      case 1:
        return INCREASE_TIER1_AP;
      case 2:
        return INCREASE_TIER2_AP;
      case 3:
        return INCREASE_TIER3_AP;
      case 4:
        return INCREASE_TIER4_AP;
      default:
        return null;
    }
  }

  /**
   * Uses the same grouping as apBuffForType but yields the plain damage reductions;
   * reduceFinalDamageForType returns the separate final-damage ones.
   */
  public static BattleBuff reduceDamageForType(TroopType type) {
    switch (type) {
      case MELEE:
        return REDUCE_MELEE_DAMAGE;
      case RIDER:
        return REDUCE_CAVALRY_DAMAGE;
      case RANGED:
        return REDUCE_RANGED_DAMAGE;
      case SIEGE:
        return REDUCE_SIEGE_DAMAGE;
      case PATCH:
      case SNIPER:
      case CALTROP:
        return REDUCE_DEFENSIVE_DAMAGE;
      default:
        return null;
    }
  }

  public static BattleBuff reduceFinalDamageForType(TroopType type) {
    switch (type) {
      case MELEE:
        return REDUCE_MELEE_FINAL_DAMAGE;
      case RIDER:
        return REDUCE_CAVALRY_FINAL_DAMAGE;
      case RANGED:
        return REDUCE_RANGED_FINAL_DAMAGE;
      case SIEGE:
        return REDUCE_SIEGE_FINAL_DAMAGE;
      case PATCH:
      case SNIPER:
      case CALTROP:
        return REDUCE_DEFENSIVE_FINAL_DAMAGE;
      default:
        return null;
    }
  }

  /**
   * Yields the INCREASE_TARGET damage buff for the type, grouped as in apBuffForType, with null
   * for unmapped types.
   */
  public static BattleBuff targetDamageBuffForType(TroopType type) {
    switch (type) {
      case MELEE:
        return INCREASE_TARGET_MELEE_DAMAGE;
      case RIDER:
        return INCREASE_TARGET_CAVALRY_DAMAGE;
      case RANGED:
        return INCREASE_TARGET_RANGED_DAMAGE;
      case SIEGE:
        return INCREASE_TARGET_SIEGE_DAMAGE;
      case PATCH:
      case SNIPER:
      case CALTROP:
        return INCREASE_TARGET_DEFENSIVE_DAMAGE;
      default:
        return null;
    }
  }

  /**
   * HP counterpart of apBuffForType, with the same grouping and the same null result.
   */
  public static BattleBuff hpBuffForType(TroopType type) {
    switch (type) {
      case MELEE:
        return INCREASE_MELEE_HP;
      case RIDER:
        return INCREASE_CAVALRY_HP;
      case RANGED:
        return INCREASE_RANGED_HP;
      case SIEGE:
        return INCREASE_SIEGE_HP;
      case PATCH:
      case SNIPER:
      case CALTROP:
        return INCREASE_DEFENSIVE_HP;
      default:
        return null;
    }
  }

  /**
   * HP counterpart of apBuffForTier; tiers outside 1 to 4 give null.
   */
  public static BattleBuff hpBuffForTier(int tier) {
    switch (tier) {
      case 1:
        return INCREASE_TIER1_HP;
      case 2:
        return INCREASE_TIER2_HP;
      case 3:
        return INCREASE_TIER3_HP;
      case 4:
        return INCREASE_TIER4_HP;
      default:
        return null;
    }
  }
}
