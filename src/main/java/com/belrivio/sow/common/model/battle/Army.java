/*
 * Models an army: a hero, troop counts and wounded counts keyed by troop id, boosts, resources,
 * items and kill points, each serialized under the short JSON name on its field. Factory methods
 * build an army from a troop map or from the defenders of a northling or monster tile. Load,
 * upkeep and might are summed from each troop count times that troop type's stat, looked up with
 * Troop.byId. Combat figures are read from the hero and from the attached Boosts. Kill-point
 * changes and removed troop entries are reported through the TrackedObject methods track and
 * removeValue.
 */
package com.belrivio.sow.common.model.battle;

import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.model.Resources;
import com.belrivio.sow.common.model.TrackedObject;
import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.common.model.TroopType;
import com.belrivio.sow.common.model.UserField;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.util.JsonName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Army extends TrackedObject {
    @JsonName(name = "hero")
    public Hero hero;

    /**
     * Maps troop id to the number of troops of that type.
     */
    @JsonDictionary(types = {Integer.class, Integer.class})
    @JsonName(name = "trp")
    public HashMap<Integer, Integer> troops;

    /**
     * Keyed by troop id, like troops.
     */
    @JsonDictionary(types = {Integer.class, Integer.class})
    @JsonName(name = "wd")
    public HashMap<Integer, Integer> wounded;

    @JsonName(name = "bst")
    public Boosts boosts;

    @JsonName(name = "res")
    public Resources resources;

    @JsonDictionary(types = {Integer.class, Integer.class})
    @JsonName(name = "item")
    public HashMap<Integer, Integer> items;

    /**
     * Set through setKillPoints so the change is tracked.
     */
    @JsonName(name = "kp")
    public long killPoints;

    @Override
    public Object clone() {
        return copy();
    }

    public final Army copy() {
        Army clone = null;
        try {
            // super.clone copies every field by reference, so boosts stays shared with the
            // original. killPoints is copied as a plain value.
            clone = (Army) super.clone();
        } catch (CloneNotSupportedException e) {
            // If cloning is refused, this returns null.
            return clone;
        }

        if (hero != null) {
            clone.hero = hero.copy();
        }

        if (troops != null) {
            clone.troops = new HashMap<Integer, Integer>(troops);
        }

        if (wounded != null) {
            clone.wounded = new HashMap<Integer, Integer>(wounded);
        }

        if (resources != null) {
            clone.resources = resources.copy();
            // Called on the copy only, so the original's resources keep their tracking state.
            clone.resources.resetTracking();
        }

        if (items != null) {
            clone.items = new HashMap<>(items);
        }

        return clone;
    }

    public static Army ofTroops(HashMap<Integer, Integer> troops) {
        Army army = new Army();
        // The caller's map is stored as is, so later edits through the army also change that map.
        army.troops = troops;

        return army;
    }

    public static Army fromTile(Tile tile) {
        Army army = null;
        // Only northling and monster tiles carry defenders. Any other tile type throws
        // GameException.
        switch (tile.getType()) {
            case NORTHLING: {
                army = new Army();
                army.troops = tile.getOrCreateNorthling().getDefenders();
                break;
            }

            case MONSTER: {
                army = new Army();
                army.troops = tile.getOrCreateMonster().getDefenders();
                break;
            }

            default: {
                throw new GameException("Can't build army from tile information");
            }
        }

        return army;
    }

    /**
     * Adds the hero's stat bonus and the Boosts bonus for the same buff. A missing hero or missing
     * boosts adds nothing.
     */
    public int getBoost(BattleBuff type) {
        int boost = 0;

        if (hero != null) {
            boost += hero.getStatBonus(type);
        }

        if (boosts != null) {
            boost += boosts.getBonus(type);
        }

        return boost;
    }

    /**
     * With no troops the base load is 0, and the boost is still applied to that 0.
     */
    public int getLoad() {
        int load = 0;
        int totalLoad = 0;

        if (troops != null) {
            for (Map.Entry<Integer, Integer> entry : troops.entrySet()) {
                Troop troop = Troop.byId(entry.getKey());
                totalLoad += entry.getValue() * troop.load;
            }

            load = totalLoad;
        }

        int loadBoost = getBoost(BattleBuff.INCREASE_LOAD_AMOUNT);

        // Aggregated load boost
        load = CommonUtils.multiplyDivide(load, loadBoost + 1_000, 1_000);

        return load;
    }

    /**
     * troops must be non-null, because it is iterated without a check.
     */
    public void removeEmptyTroops() {
        ArrayList<Integer> toRemove = null;
        // Keys are collected first and removed afterwards, because removing from a HashMap while
        // iterating its entrySet throws ConcurrentModificationException.
        for (Map.Entry<Integer, Integer> entry : troops.entrySet()) {
            if (entry.getValue() == 0) {
                if (toRemove == null) {
                    toRemove = new ArrayList<>();
                }

                toRemove.add(entry.getKey());
            }
        }

        if (toRemove != null) {
            for (Integer troopId : toRemove) {
                troops.remove(troopId);

                // Each removal is also reported under UserField.troops, so observers of the
                // tracked fields see the entry disappear.
                removeValue(UserField.troops, troopId);
            }
        }
    }

    public int getTroopCount() {
        return CommonUtils.sumValues(troops);
    }

    public int getWoundedCount() {
        return CommonUtils.sumValues(wounded);
    }

    public int getUpkeep() {
        int upkeep = 0;

        if (troops != null) {
            int totalUpkeep = 0;

            for (Map.Entry<Integer, Integer> entry : troops.entrySet()) {
                Troop troop = Troop.byId(entry.getKey());
                totalUpkeep += entry.getValue() * troop.upkeep;
            }

            // The summed upkeep is divided by 4, rounding up. For example, a total of 10 gives 3.
            upkeep = CommonUtils.ceilDiv(totalUpkeep, 4);
        }

        return upkeep;
    }

    /**
     * Unlike load, might has no boost applied.
     */
    public int getMight() {
        int might = 0;
        int totalMight = 0;

        if (troops != null) {
            for (Map.Entry<Integer, Integer> entry : troops.entrySet()) {
                Troop troop = Troop.byId(entry.getKey());
                totalMight += entry.getValue() * troop.might;
            }

            might = totalMight;
        }

        return might;
    }

    public void setKillPoints(long killPoints) {
        this.killPoints = killPoints;
        track(UserField.killPoint);
    }

    public int getHealthBoostFor(TroopType type) {
        int buffBoost = boosts == null ? 0 : boosts.getTotalHealthFor(type);
        return buffBoost;
    }

    public int getAttackBoostFor(TroopType type) {
        int attackBoost = boosts == null ? 0 : boosts.getTotalAttackFor(type);
        return attackBoost;
    }

    public int getCombatBonusFor(TroopType type) {
        int combatBonus = 0;
        if (type != null && boosts != null) {
            // Adds the damage-reduction bonus for this troop type to the ADVANCED_BATTLE bonus and
            // divides by 10, dropping the remainder. For example, (45 + 30) / 10 = 7. A null type
            // or missing boosts gives 0.
            combatBonus = (boosts.getBonus(BattleBuff.reduceDamageForType(type)) + boosts.getBonus(BattleBuff.ADVANCED_BATTLE)) / 10;
        }

        return combatBonus;
    }
}
