/*
 * Lists hero skill effects, each holding an integer set through the constructor, and resolves each
 * constant's display text and icon through SkillKey. All four text and icon methods pass the
 * constant's name() to SkillKey.fromEffect and then use its textKey or imageKey, so renaming a
 * constant changes which entry is found.
 */
package com.belrivio.sow.common.model.city;

import com.belrivio.sow.common.helper.SkillKey;
import com.belrivio.sow.common.i18n.TextManager;

public enum HeroSkill {
    INVALID,
    PRODUCTION_FOOD(1),
    PRODUCTION_WOOD(1),
    PRODUCTION_STONE(1),
    PRODUCTION_ORE(1),
    PRODUCTION_GOLD(1),
    PRODUCTION_POPULATION(1),
    PRODUCTION_FOOD_ABS(1),
    PRODUCTION_WOOD_ABS(1),
    PRODUCTION_STONE_ABS(1),
    PRODUCTION_ORE_ABS(1),
    PRODUCTION_GOLD_ABS(1),

    MAX_POPULATION(1),
    REDUCE_FOOD_CONSUMPTION(1),

    INCREASE_CONSTRUCT_SPEED(2),
    INCREASE_STUDY_SPEED(4),
    INCREASE_TRAIN_SPEED(8),
    INCREASE_TREATMENT_SPEED(16),
    INCREASE_CRAFT_SPEED(32),

    REDUCE_TRAIN_COST,
    REDUCE_TREATMENT_COST,
    REDUCE_CRAFT_COST,

    INCREASE_HOSPITAL_CAPACITY,
    INCREASE_UPPER_GRADE_EQUIPMENT_PROB,
    INCREASE_MONSTER_REWARD,
    INCREASE_MAX_DEFENSIVE_UNIT,
    INCREASE_MAX_DEFENSE_TROOP,
    INCREASE_STORAGE_AMOUNT,
    PROTECT_GOLD,
    PREVENT_SCOUT,

    INCREASE_MARCH_COUNT,
    INCREASE_MARCH_SPEED,
    INCREASE_PVP_MARCH_SPEED,
    INCREASE_PVE_MARCH_SPEED,

    INCREASE_HERO_UPGRADE_EXP,
    REDUCE_HERO_UPGRADE_COST,
    INCREASE_HERO_BATTLE_EXP,

    INCREASE_TROOP_HP,
    INCREASE_TROOP_AP,
    ;

    /**
     * Stays 0 for every constant declared without an argument, such as INVALID and the cost
     * reductions.
     */
    private int value = 0;
    HeroSkill() {}
    HeroSkill(int value) { this.value = value; }

    public int getValue() {
        return value;
    }

    public String getName() {
        return TextManager.getText("skill", String.format("%s.name", SkillKey.fromEffect(name()).textKey));
    }

    public String getDescription() {
        // Passes "??" as the effect argument where getDescriptionFor passes a real number; both
        // read the same .desc entry.
        return TextManager.getText("skill", String.format("%s.desc", SkillKey.fromEffect(name()).textKey), "??");
    }

    public String getDescriptionFor( int effect ) {
        return TextManager.getText("skill", String.format("%s.desc", SkillKey.fromEffect(name()).textKey), effect);
    }

    public String getIconPath() {
        // Builds a relative path from imageKey, so the icon file must be named after that key with
        // a .jpg extension.
        return String.format("images/heroSkill_icon/%s.jpg", SkillKey.fromEffect(name()).imageKey);
    }
}
