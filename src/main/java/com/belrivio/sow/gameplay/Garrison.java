/*
 * Holds one garrison's hero, index and troop counts keyed by troop id, and works out march and
 * defense power from those counts lazily. addTroopCount and setTroopCounts mark both cached powers
 * stale with -1. The next call to either getter then recomputes both powers in a single pass:
 * barrack troops add to march power and wall troops add to defense power.
 */
package com.belrivio.sow.gameplay;

import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.common.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class Garrison {
    private int index;
    private Hero hero;
    private int marchPower;
    private int defensePower;

    private HashMap<Integer, Integer> troopCounts = new HashMap<Integer, Integer>();

    public Garrison(){
        resetCache();
    }

    // -1 marks the cached powers as stale
    private void resetCache(){
        marchPower = -1;
        defensePower = -1;
    }

    /**
     * Troops that are neither barrack nor wall count toward neither power; e.g. counts {barrack
     * id: 50, wall id: 20} give march 50 and defense 20.
     */
    private void recalculatePowers(){
        marchPower = 0;
        defensePower = 0;
        for (Map.Entry<Integer, Integer> item : troopCounts.entrySet()){
            Troop troop = Troop.byId(item.getKey());
            if (troop.isBarrack()){
                marchPower += item.getValue();
            } else if(troop.isWall()){
                defensePower += item.getValue();
            }
        }
    }

    public int getMarchPower() {
        // A stale marker on either field recomputes both fields, so the other getter then returns
        // its cached value.
        if (marchPower == -1) {
            recalculatePowers();
        }
        return marchPower;
    }

    public int getDefensePower() {
        if (defensePower == -1) {
            recalculatePowers();
        }
        return defensePower;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public int getTroopCount(int troopId){
        return CommonUtils.unboxInt(troopCounts.get(troopId));
    }

    public void addTroopCount(int troopType, int count){
        CommonUtils.addToCount(troopCounts, troopType, count);
        // Marks the powers stale because the summed counts just changed.
        resetCache();
    }

    public void setTroopCounts(HashMap<Integer, Integer> troopCounts) {
        // Keeps the caller's map rather than copying it, so the caller and this garrison share
        // later edits.
        this.troopCounts = troopCounts;
        resetCache();
    }

    public void setHero(Hero hero){
        this.hero = hero;
    }

    public Hero getHero(){
        return hero;
    }

    public HashMap<Integer, Integer> getTroopCounts() {
        // Returns the live map, so edits made through it do not mark the cached powers stale.
        return troopCounts;
    }

}
