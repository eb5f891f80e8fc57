/*
 * Holds per-tile lord settings read from raw data: gold, hero XP, cooldown, gift and defender
 * maps, and three item maps that initLoadouts turns into ItemTierList loadouts.
 */
package com.belrivio.sow.common.model.tile;

import com.belrivio.sow.common.ResourceType;
import com.belrivio.sow.common.model.RawDataStructure;
import com.belrivio.sow.common.model.Resources;
import com.belrivio.sow.common.model.item.ItemTierList;
import com.belrivio.sow.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class LordData implements RawDataStructure {
	public int gold;
	public int heroXP;
	public int cooldown;
	public HashMap<Integer,Integer> firstGift;
	public HashMap<Integer,Integer> defender;

	private HashMap<String, String> item1;
	private HashMap<String, String> item2;
	private HashMap<String, String> item3;
	public ArrayList<ItemTierList> loadouts;

	/**
	 * Must run after the item maps are filled; it replaces loadouts, and a null item map adds
	 * nothing, so there can be fewer than three loadouts.
	 */
	void initLoadouts() {
		loadouts = new ArrayList<ItemTierList>();
		addLoadout(item1);
		addLoadout(item2);
		addLoadout(item3);
	}

	private void addLoadout(HashMap<String, String> entries) {
		if (entries != null) loadouts.add(ItemTierList.parse(entries));
	}

	public Resources getGold() {
		return Resources.of(ResourceType.GOLD, gold);
	}

	/**
	 * Calls multiplyDivide(gold, level + 1000, 1000), a per-mille scale on gold: for example, gold
	 * 500 at level 200 gives 500 * 1200 / 1000 = 600.
	 */
	public Resources getGoldForLevel(int level) {
		return Resources.of(ResourceType.GOLD, CommonUtils.multiplyDivide(gold, level + 1000, 1000));
	}

}
