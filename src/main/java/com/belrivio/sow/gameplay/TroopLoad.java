/*
 * Describes a marching group: troop counts keyed by troop id, an optional hero, carried resources
 * and a level. getTotalCount sums the counts. getTotalLoad sums each troop's load times its count,
 * then scales the sum by a factor built from the level and the hero's load bonus.
 */
package com.belrivio.sow.gameplay;

import com.belrivio.sow.common.model.Resources;
import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.common.model.battle.BattleBuff;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.common.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class TroopLoad {
	private HashMap<Integer, Integer> troopCounts;
	private Hero hero;
	private Resources cargo;
	private int level;

	public TroopLoad(){
		troopCounts = new HashMap<Integer, Integer>();
		cargo = new Resources();	
	}
	
	public void setTroopCount(int type, int count){
		// Zero removes the entry so the map holds only troops that are present; negative counts
		// are stored as given.
		if (count == 0)
			troopCounts.remove(type);
		else
			troopCounts.put(type, count);
	}
	
	public void setHero(Hero hero){
		this.hero = hero;
	}
	
	public void setCargo(Resources resources){
		// Replaces the empty Resources made in the constructor with the passed object itself, not
		// a copy.
		cargo = resources;
	}

	public void setLevel(int level) {
		this.level = level;
	}
	
	public int getTotalCount(){
		int count = 0;
		for (Integer _count : troopCounts.values()){
			count += _count;
		}
		return count;
	}
	
	public int getTotalLoad(){
		int total = 0;
		Troop troop;
		for (Map.Entry<Integer, Integer> troopEntry : troopCounts.entrySet()){
			troop = Troop.byId(troopEntry.getKey());
			total += troopEntry.getValue() * troop.load;
		}
		// per-mille factor: base 1000 plus level and hero bonuses
		int param = 1000 + level * 10;
		// For example, level 3 makes param 1030, and a hero bonus of 50 raises it to 1080, 8%
		// above the base sum.
		if (hero != null){
			param += hero.getStatBonus(BattleBuff.INCREASE_LOAD_AMOUNT);
		}
		return CommonUtils.multiplyDivide(total, param, 1000);
	}

	public Hero getHero() {
		return hero;
	}

	public HashMap<Integer, Integer> getTroopCounts() {
		// Returns the live map, so edits through it bypass the zero-removal rule of setTroopCount.
		return troopCounts;
	}

	public Resources getCargo() {
		return cargo;
	}

}
