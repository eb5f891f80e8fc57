/*
 * Derives city figures from building levels, hero skills, battle buffs and research. Most methods
 * read one building's level, take one of the three effect values from its Building definition, and
 * then add or scale by a skill or buff of the city. Level 0 counts as not built. Storage figures
 * chain two percentage raises, and defense troop totals combine the wall with a share of each
 * defending hero's march troops. All methods are static and only read the city.
 */
package com.belrivio.sow.common.model.city;

import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.common.model.BuildingType;
import com.belrivio.sow.common.model.ResearchType;
import com.belrivio.sow.common.model.battle.BattleBuff;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.common.util.CommonUtils;

import java.util.Collection;
import java.util.Map;

public class CityStats {
    /**
     * Level 0 means the building is absent, so no Building lookup is made and 0 is returned.
     */
    private static int getEffectValue1(City city, BuildingType type) {
        int level = city.getBuildingLevel(type);
        return level == 0 ? 0 : Building.getByTypeLevel(type, level).effectValue1;
    }

    public static int getEffectValue2(City city, BuildingType type) {
        return getEffectValue2OrDefault(city, type, 0);
    }

    /**
     * Returns defValue when the building is not built; getEmbassyEffect2 uses this to give 100 for
     * a city with no embassy.
     */
    private static int getEffectValue2OrDefault(City city, BuildingType type, int defValue) {
        int level = city.getBuildingLevel(type);
        return level != 0 ? Building.getByTypeLevel(type, level).effectValue2 : defValue;
    }

    public static int getEffectValue3(City city, BuildingType type) {
        int level = city.getBuildingLevel(type);
        return level == 0 ? 0 : Building.getByTypeLevel(type, level).effectValue3;
    }

    public static int getMusterCapacity(City city) {
        return getEffectValue1(city, BuildingType.MUSTER_FIELD) + city.getSkillValue(HeroSkill.INCREASE_MARCH_COUNT);
    }

    public static int getTroopCount(City city, Hero hero, boolean isAttack) {
        // The muster field's second effect plus the hero's march troops. isAttack then picks
        // whether the PvP or the PvE troop-count buff is added.
        int maxTroopCount = getEffectValue2(city, BuildingType.MUSTER_FIELD) + hero.getMarchTroopCount(false);
        return (isAttack ? city.getBuff(BattleBuff.INCREASE_PVP_TROOP_COUNT) : city.getBuff(BattleBuff.INCREASE_PVE_TROOP_COUNT)) + maxTroopCount;
    }

    public static int getMaxDefensiveUnits(City city) {
        return getEffectValue1(city, BuildingType.WALL) + city.getSkillValue(HeroSkill.INCREASE_MAX_DEFENSIVE_UNIT);
    }

    public static int getDefenseTroopCapacity(City city) {
        return getDefenseTroopCount(city, city.getDefenseHeroes());
    }

    public static int getDefenseTroopCount(City city, Collection<Hero> heroes) {
        // The wall's second effect is the base. With base 1000 and two heroes counting 400 each,
        // the total is 1000 + 200 + 100 = 1300 before the skill bonus, and integer division drops
        // remainders. A null entry still uses up the first position, so the hero after it adds
        // only a quarter.
        int maxTroops = getEffectValue2(city, BuildingType.WALL);
        // The first hero adds half of its troops, every other one a quarter.
        boolean first = true;
        for (Hero hero : heroes) {
            int fraction = first ? 2 : 4;
            first = false;
            if (hero != null) {
                maxTroops += hero.getMarchTroopCount(fraction != 2) / fraction;
            }
        }
        return city.getSkillValue(HeroSkill.INCREASE_MAX_DEFENSE_TROOP) + maxTroops;
    }

    public static int getWallTier(City city) {
        int wallLevel = city.getBuildingLevel(BuildingType.WALL);
        // Levels 0 to 10 give tier 1, 11 to 20 give tier 2, and 21 or more give tier 3.
        return wallLevel < 11 ? 1 : wallLevel < 21 ? 2 : 3;
    }

    public static int getWallThreshold(int wallTier) {
        // Inverse of getWallTier: it gives the lowest wall level of a tier, so tier 2 gives 11.
        // Any other tier value yields Integer.MAX_VALUE.
        return wallTier == 1 ? 1 : wallTier == 2 ? 11 : wallTier == 3 ? 21 : Integer.MAX_VALUE;
    }

    public static int getKnightHallEffect1(City city) {
        return getEffectValue1(city, BuildingType.KNIGHT_HALL);
    }

    public static int getKnightHallEffect2(City city) {
        return getEffectValue2(city, BuildingType.KNIGHT_HALL);
    }

    public static int getEmbassyEffect1(City city) {
        return getEffectValue1(city, BuildingType.EMBASSY);
    }

    public static int getEmbassyEffect2(City city) {
        return getEffectValue2OrDefault(city, BuildingType.EMBASSY, 100);
    }

    public static int getHospitalCapacity(City city) {
        int baseCapacity = 0;
        // Every slot is scanned rather than one level read, so several hospitals each add their
        // effectValue1 to the base. The skill percent of that sum is then added on top.
        for (Map.Entry<Integer, Integer> buildingEntry : city.getBuildingIds().entrySet()) {
            Building building = Building.getById(buildingEntry.getValue().intValue());
            baseCapacity = building.type == BuildingType.HOSPITAL ? building.effectValue1 + baseCapacity : baseCapacity;
        }
        return CommonUtils.multiplyDivide(baseCapacity, city.getSkillValue(HeroSkill.INCREASE_HOSPITAL_CAPACITY), 100) + baseCapacity;
    }

    public static int getStorageEffect1(City city) {
        return getEffectValue1(city, BuildingType.STORAGE);
    }

    public static int getStorageEffect2(City city) {
        return getEffectValue2(city, BuildingType.STORAGE);
    }

    public static int getStorageCapacity(City city) {
        // The second storage effect is raised by the vault research percent and then by the
        // storage skill percent, truncating after each step: 10000 with 20 and 10 gives 12000,
        // then 13200.
        return (((((getStorageEffect2(city) * ((city.getResearchEffect(ResearchType.VAULT)) + 100)) / 100) * ((city.getSkillValue(HeroSkill.INCREASE_STORAGE_AMOUNT)) + 100)) / 100));
    }

    public static int getTotalStorageWithProtection(City city) {
        // The first storage effect gets the same two raises, then PROTECT_GOLD percent of
        // getStorageCapacity is added; a capacity of 13200 with 25 adds 3300.
        return (((getStorageEffect1(city) * ((city.getResearchEffect(ResearchType.VAULT)) + 100)) / 100) * ((city.getSkillValue(HeroSkill.INCREASE_STORAGE_AMOUNT)) + 100)) / 100 + getStorageCapacity(city) * (city.getSkillValue(HeroSkill.PROTECT_GOLD)) / 100;
    }

    public static int getTavernEffect(City city) {
        return getEffectValue1(city, BuildingType.TAVERN);
    }

    public static int getFortressEffect(City city) {
        return getEffectValue1(city, BuildingType.FORTRESS);
    }
}
