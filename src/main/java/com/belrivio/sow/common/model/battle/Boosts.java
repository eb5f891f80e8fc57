/*
 * Builds an army's modifiers from a city's item effects, research levels, hero skills and buffs,
 * plus an optional hero and the kind of tile being fought over. Results go into two lazily created
 * maps. stats holds raw per-source figures under fixed short string keys. bonuses holds figures
 * keyed by BattleBuff key, most of them scaled by 10, and these are what callers such as Army read
 * through getBonus. Both factories run applyArmy once on a fresh instance, and ofArmies then
 * layers extra hero bonuses on top. putStat and putBonus reject a second write to the same key,
 * while addBonus accumulates. merge averages only the stats of several instances, weighted by
 * counts.
 */
package com.belrivio.sow.common.model.battle;

import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.model.ResearchType;
import com.belrivio.sow.common.model.TroopType;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.city.HeroSkill;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.common.model.item.ItemEffect;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.common.model.tile.TileType;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.util.JsonName;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class Boosts {
    private final static String itemAttackKey = "i_ap";
    private final static String itemHpKey = "i_hp";

    private final static String researchAttackKey = "r_ap";
    private final static String researchHpKey = "r_hp";

    private final static String enemyAttackKey = "e_ap";
    private final static String enemyHpKey = "e_hp";

    private final static String meleeBlockKey = "b_me";
    private final static String rangedBlockKey = "b_ra";
    private final static String riderBlockKey = "b_ri";

    /**
     * Stays null until a non-zero stat is written. Readers treat a missing map as 0.
     */
    @JsonDictionary(types = {String.class, Integer.class})
    @JsonName(name = "r")
    private HashMap<String, Integer> stats;

    /**
     * Stays null until a non-zero bonus is written. Readers treat a missing map as 0.
     */
    @JsonDictionary(types = {String.class, Integer.class})
    @JsonName(name = "b")
    private HashMap<String, Integer> bonuses;

    public static Boosts of(City city, Hero hero, boolean isDefense, TileType tileType) {
        return new Boosts()
            .applyArmy(city, hero, isDefense, tileType);
    }

    /**
     * The city is applied with no hero, as attack, with the tile type fixed to SITE. The PvP/PvE
     * choice therefore comes from March.isTileTarget(SITE).
     */
    public static Boosts ofArmies(City city, Collection<Hero> heroes) {
        return new Boosts()
            .applyArmy(city, null, false, TileType.SITE)
            .addHeroBonuses(heroes);
    }

    /**
     * Does nothing when city is null. Returns this so the factories can chain calls.
     */
    private Boosts applyArmy(City city, Hero hero, boolean isDefense, TileType tileType) {
        if (city != null) {
            // isPvp chooses between the PvP and PvE variants of the attack, health, load and
            // experience buffs.
            boolean isPvp = March.isTileTarget(tileType);
            boolean isNorthlings = tileType == TileType.NORTHLING;

            int itemAttack = city.getItemEffect(ItemEffect.ENCHANT_AP);
            int itemHealth = city.getItemEffect(ItemEffect.ENCHANT_HP);
            putStat(itemAttackKey, itemAttack);
            putStat(itemHpKey, itemHealth);

            int researchAttack = city.getResearchLevel(ResearchType.MELEE);
            int researchHp = city.getResearchLevel(ResearchType.HP_BOOST);
            putStat(researchAttackKey, researchAttack);
            putStat(researchHpKey, researchHp);

            // Research levels and item effects are scaled by 10. For example, research 3 and item
            // 5 give 80.
            int baseAttack = researchAttack * 10 + itemAttack * 10;
            int baseHealth = itemHealth * 10 + researchHp * 10;

            // attack and health are kept in skill-value units. This is why hero and city buffs are
            // divided by 10 before being added.
            int attack = city.getSkillValue(HeroSkill.INCREASE_TROOP_AP);
            int health = city.getSkillValue(HeroSkill.INCREASE_TROOP_HP);

            if (hero != null && isNorthlings) {
                attack += hero.getStatBonus(BattleBuff.INCREASE_NORTHLING_AP) / 10;
                health += hero.getStatBonus(BattleBuff.INCREASE_NORTHLING_HP) / 10;
            }

            // Integer division drops fractions. A buff of 25 adds 2 here and becomes 20 after the
            // ×10 at the putBonus call.
            attack += (isPvp ? city.getBuff(BattleBuff.INCREASE_PVP_AP) : city.getBuff(BattleBuff.INCREASE_PVE_AP)) / 10;
            health += (isPvp ? city.getBuff(BattleBuff.INCREASE_PVP_HP) : city.getBuff(BattleBuff.INCREASE_PVE_HP)) / 10;

            // Records the combined skill, hero and buff figure before its ×10 scaling.
            putStat(enemyAttackKey, attack);
            putStat(enemyHpKey, health);

            // Worked example: skill 4 plus a PvE buff of 25 gives attack 6. With research 3 and
            // item 5 the result is 6 × 10 + 80 = 140.
            putBonus(BattleBuff.INCREASE_ALL_AP, attack * 10 + baseAttack);
            putBonus(BattleBuff.INCREASE_ALL_HP, health * 10 + baseHealth);
            // The wound rate is FIRST_AID research × 10 plus the city's own wound-rate buff.
            putBonus(BattleBuff.INCREASE_WOUND_RATE, scaledFromAp(city, ResearchType.FIRST_AID) + bonusFrom(city, BattleBuff.INCREASE_WOUND_RATE));

            // Block stats are recorded only when defending. Each block item effect, × 10, becomes
            // the matching damage reduction.
            if (isDefense) {
                int block = city.getItemEffect(ItemEffect.BLOCK_MELEE);
                putStat(meleeBlockKey, block);
                putBonus(BattleBuff.REDUCE_MELEE_DAMAGE, block * 10);

                block = city.getItemEffect(ItemEffect.BLOCK_RANGED);
                putStat(rangedBlockKey, block);
                putBonus(BattleBuff.REDUCE_RANGED_DAMAGE, block * 10);

                block = city.getItemEffect(ItemEffect.BLOCK_RIDER);
                putStat(riderBlockKey, block);
                putBonus(BattleBuff.REDUCE_CAVALRY_DAMAGE, block * 10);
            }

            // Army.getLoad reads this value through getBoost. It is SUPPLY research × 10 plus the
            // general load buff, plus the PvP load buff only in PvP.
            putBonus(
                BattleBuff.INCREASE_LOAD_AMOUNT,
                scaledFromAp(city, ResearchType.SUPPLY) +
                    bonusFrom(city, BattleBuff.INCREASE_LOAD_AMOUNT) +
                    bonusIf(city, isPvp, BattleBuff.INCREASE_PVP_LOAD_AMOUNT));
            // The buffs from here on are copied from the city unscaled.
            putBonus(
                BattleBuff.INCREASE_MINING_SPEED,
                bonusFrom(city, BattleBuff.INCREASE_MINING_SPEED));
            putBonus(
                BattleBuff.INCREASE_MINING_AMOUNT,
                bonusFrom(city, BattleBuff.INCREASE_MINING_AMOUNT));
            putBonus(
                BattleBuff.INCREASE_MINING_EXP,
                bonusFrom(city, BattleBuff.INCREASE_MINING_EXP));
            putBonus(
                BattleBuff.REDUCE_SIEGE_DAMAGE,
                bonusFrom(city, BattleBuff.REDUCE_SIEGE_DAMAGE));
            putBonus(
                BattleBuff.REDUCE_DEFENSIVE_DAMAGE,
                bonusFrom(city, BattleBuff.REDUCE_DEFENSIVE_DAMAGE));
            putBonus(
                BattleBuff.REDUCE_NORTHLING_DAMAGE_ABS,
                bonusFrom(city, BattleBuff.REDUCE_NORTHLING_DAMAGE_ABS));
            putBonus(
                BattleBuff.ADVANCED_BATTLE,
                bonusFrom(city, BattleBuff.ADVANCED_BATTLE));
            putBonus(
                BattleBuff.INCREASE_REPAIR_RATE,
                bonusFrom(city, BattleBuff.INCREASE_REPAIR_RATE));
            putBonus(
                BattleBuff.INCREASE_WIN_RESURRECT_RATE,
                bonusFrom(city, BattleBuff.INCREASE_WIN_RESURRECT_RATE));
            // Exactly one of the PvP or PvE experience buffs is added, alongside the hero-skill
            // value × 10.
            putBonus(
                BattleBuff.INCREASE_BATTLE_EXP,
                scaledFromOption(city, HeroSkill.INCREASE_HERO_BATTLE_EXP) +
                    bonusIf(city, isPvp, BattleBuff.INCREASE_PVP_EXP) +
                    bonusIf(city, !isPvp, BattleBuff.INCREASE_PVE_EXP));
            putBonus(
                BattleBuff.DISGUISE_MARCH_INFO,
                bonusFrom(city, BattleBuff.DISGUISE_MARCH_INFO));
            putBonus(
                BattleBuff.INCREASE_NORTHLING_GOLD,
                bonusFrom(city, BattleBuff.INCREASE_NORTHLING_GOLD));
        }

        return this;
    }

    /**
     * The first hero is chosen by the collection's iteration order. Each later hero adds its boost
     * to the attack and health buffs for its troop type, on top of any value already stored there.
     */
    private Boosts addHeroBonuses(Collection<Hero> heroes) {
        if (heroes != null) {
            // The first hero is skipped
            boolean skipHero = true;
            for (Hero hero : heroes) {
                if (skipHero) {
                    skipHero = false;
                    continue;
                }

                addBonus(BattleBuff.apBuffForType(hero.getData().type), hero.getBoost());
                addBonus(BattleBuff.hpBuffForType(hero.getData().type), hero.getBoost());
            }
        }

        return this;
    }

    private int scaledFromAp(City city, ResearchType type) {
        return city.getResearchLevel(type) * 10;
    }

    private int scaledFromOption(City city, HeroSkill heroSkill) {
        return city.getSkillValue(heroSkill) * 10;
    }

    private int bonusFrom(City city, BattleBuff buff) {
        return city.getBuff(buff);
    }

    private int bonusIf(City city, boolean condition, BattleBuff buff) {
        return condition ? city.getBuff(buff) : 0;
    }

    /**
     * Zero amounts are not stored, so an absent key means 0. A buff without a key, or a key
     * written twice, throws GameException, so each buff may be passed only once per instance.
     */
    private void putBonus(BattleBuff buff, int amount) {
        if (amount != 0) {
            if (buff.getKey() == null) {
                throw new GameException();
            } else {
                if (bonuses == null) {
                    bonuses = new HashMap<>();
                }

                if (bonuses.put(buff.getKey(), amount) != null) {
                    throw new GameException();
                }
            }
        }
    }

    /**
     * Returns 0 when the map or the buff is null.
     */
    private int readBonus(BattleBuff buff) {
        return bonuses == null || buff == null ? 0 : CommonUtils.unboxInt(bonuses.get(buff.getKey()));
    }

    private void addBonus(BattleBuff buff, int amount) {
        if (amount != 0 & buff != null) {
            if (bonuses == null) {
                bonuses = new HashMap<>();
            }

            // Adds to any existing value under the key instead of rejecting it the way putBonus
            // does.
            CommonUtils.addToCount(bonuses, buff.getKey(), amount);
        }
    }

    public int getAttack(TroopType type) {
        return readBonus(BattleBuff.apBuffForType(type));
    }

    /**
     * The attack for a troop type is the global attack bonus plus that type's own bonus.
     */
    public int getTotalAttackFor(TroopType type) {
        return readBonus(BattleBuff.INCREASE_ALL_AP)
            + getAttack(type);
    }

    public int getHealth(TroopType type) {
        return readBonus(BattleBuff.hpBuffForType(type));
    }

    public int getTotalHealthFor(TroopType type) {
        return readBonus(BattleBuff.INCREASE_ALL_HP) + getHealth(type);
    }

    public int getBonus(BattleBuff type) {
        return readBonus(type);
    }

    /**
     * Follows the same non-zero, write-once rule as putBonus.
     */
    private void putStat(String id, int amount) {
        if (amount != 0) {
            if (stats == null) {
                stats = new HashMap<>();
            }

            if (stats.put(id, amount) != null) {
                throw new GameException();
            }
        }
    }

    private int readStat(String id) {
        return stats == null || id == null ? 0 : CommonUtils.unboxInt(stats.get(id));
    }

    /**
     * These are the raw, unscaled stats, not the ×10 values stored in bonuses.
     */
    public int getTotalAttack() {
        return readStat(itemAttackKey) + readStat(researchAttackKey) + readStat(enemyAttackKey);
    }

    public int getTotalHealth() {
        return readStat(itemHpKey) + readStat(researchHpKey) + readStat(enemyHpKey);
    }

    public int getItemAttack() {
        return readStat(itemAttackKey);
    }

    public int getItemHealth() {
        return readStat(itemHpKey);
    }

    public int getResearchAttack() {
        return readStat(researchAttackKey);
    }

    public int getResearchHealth() {
        return readStat(researchHpKey);
    }

    public int getEnemyAttack() {
        return readStat(enemyAttackKey);
    }

    public int getEnemyHealth() {
        return readStat(enemyHpKey);
    }

    public int getMeleeBlock() {
        return readStat(meleeBlockKey);
    }

    public int getRangedBlock() {
        return readStat(rangedBlockKey);
    }

    public int getRiderBlock() {
        return readStat(riderBlockKey);
    }

    /**
     * Keys are compared by identity, because Boosts does not override equals or hashCode. Only
     * stats are merged, and bonuses are left out. Each stat is a weighted average: stat 10 with
     * weight 3 and stat 20 with weight 1 give (30 + 20) / 4 = 12, truncated. The result is null
     * when the weights sum to 0 or the map is empty.
     */
    public static Boosts merge(HashMap<Boosts, Integer> boosts) {
        Boosts result = null;

        HashMap<String, Long> statSums = new HashMap<>();
        int count = 0;
        for (Map.Entry<Boosts, Integer> entry : boosts.entrySet()) {
            Boosts boost = entry.getKey();
            int boosCount = entry.getValue();
            count += boosCount;
            if (entry.getKey().stats != null) {
                for (Map.Entry<String, Integer> eStat : boost.stats.entrySet()) {
                    CommonUtils.addToLongCount(statSums, eStat.getKey(), (long) (eStat.getValue() * boosCount));
                }
            }
        }

        if (count != 0) {
            result = new Boosts();
            if (statSums.size() > 0) {
                result.stats = new HashMap<>();
                for (Map.Entry<String, Long> statSum : statSums.entrySet()) {
                    // The average is truncated back to an int.
                    result.stats.put(statSum.getKey(), (int) (statSum.getValue() / count));
                }
            }
        }

        return result;
    }
}
