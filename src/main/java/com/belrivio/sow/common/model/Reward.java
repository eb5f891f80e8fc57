/*
 * Bundles experience, resources, crystals, cash, heroes and item counts from quests, booty,
 * missions, merchant deals or plain item ids into one reward. A reward is then granted to a city
 * and its player through applyTo. The maps and lists start out null and are created on the first
 * add, so any field may still be null. The JSON names on the fields set how a reward is
 * serialised.
 */
package com.belrivio.sow.common.model;

import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.common.model.rule.MarchFilter;
import com.belrivio.sow.common.model.merchant.MerchantDeal;
import com.belrivio.sow.common.model.mission.MissionItemBag;
import com.belrivio.sow.common.model.quest.QuestReward;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Reward {

	@JsonName(name = "xp")
	public int experience;
	@JsonName(name = "res")
	public Resources resource;
	@JsonName(name = "cry")
	public int crystal;
	@JsonName(name = "cash")
	public int cash;
	@JsonType(type = Hero.class)
	@JsonName(name = "hero")
	public ArrayList<Hero> troops;
	@JsonDictionary(types = {Integer.class, Integer.class})
	@JsonName(name = "item")
	public HashMap<Integer, Integer> items;

	public static Reward fromCollection(Player player, QuestReward quest) {
		Reward mr = new Reward();
		mr.setExperience(quest.xp);
		mr.setCash(quest.cash);
		mr.setCrystal(quest.crystal);
		mr.setResource(quest.toResources());
		// addItems and addTroops skip a null source, so a quest with no items or heroes yields
		// null maps.
		mr.addItems(quest.item);
		mr.addTroopById(player, quest.hero);
		return mr;
	}

	public static Reward fromItems(HashMap<Integer, Integer> items) {
		Reward reward = new Reward();
		reward.addItems(items);
		return reward;
	}

	public static Reward fromBooty(Player player, MarchFilter tactic) {
		Reward reward = new Reward();
		reward.addItems(tactic.itemCounts);
		reward.addTroops(player, tactic.heroIds);
		return reward;
	}

	/**
	 * Each share is rounded up and the divisor is never below 15, e.g. xp 100 with 4 players uses
	 * 15, giving (100 + 14) / 15 = 7.
	 */
	public static Reward fromPlayerDivided(QuestReward quest, int participlePlayers) {
		if (participlePlayers < 15) {
			participlePlayers = 15;
		}
		Reward mr = new Reward();
		mr.experience = (quest.xp + (participlePlayers - 1)) / participlePlayers;
		mr.resource = quest.toResources();
		if (mr.resource != null) {
			mr.resource.divide(participlePlayers);
		}
		// The crystal share is capped at 2000 per player.
		mr.crystal = Math.min((quest.crystal + (participlePlayers - 1)) / participlePlayers, 2000);
		mr.cash = (quest.cash + (participlePlayers - 1)) / participlePlayers;
		// The quest's item map is passed on by reference and is not divided.
		mr.items = quest.item;
		return mr;
	}

	/**
	 * Building types become an item count and unit types become amount separate heroes; any other
	 * type gives an empty reward.
	 */
	public static Reward fromRepeated(Player player, TechRef quest) {
		Reward r = new Reward();
		if (quest.isBuildingType()) {
			r.addItem(quest.typeId, quest.amount);
		} else if (quest.isUnitType()) {
			for (int i = 0; i < quest.amount; i++) {
				r.addTroopById(player, quest.typeId);
			}
		}
		return r;
	}

	public static Reward fromMission(Player player, MissionItemBag mission) {
		Reward r = new Reward();
		r.addItems(mission.items);
		return r;
	}

	/**
	 * Only the first matching kind applies, in the order hero, resources, item.
	 */
	public static Reward fromTask(Player player, MerchantDeal task) {
		Reward r = new Reward();
		if (task.hasHero()) {
			r.addTroopById(player, task.getHeroId());
		} else if (task.hasResources()) {
			r.setResource(task.getResources());
		} else if (task.hasItem()) {
			r.addItems(task.getItemMap());
		}
		return r;
	}

	public static Reward ofAmount(int itemId) {
		Reward r = new Reward();
		r.addItem(itemId, 1);
		return r;
	}

	public static Reward ofCount(int itemId, int amount) {
		Reward r = new Reward();
		r.addItem(itemId, amount);
		return r;
	}

	/**
	 * A unit id of 0 means no hero; each hero gets a fresh server id from the player, so the
	 * player's id counter advances.
	 */
	private void addTroopById(Player player, int unitId) {
		if (unitId != 0) {
			addHero(new Hero(player.nextServerId(), unitId));
		}
	}

	private void addTroops(Player player, ArrayList<Integer> troops) {
		if (troops != null) {
			for (Integer unitId : troops) {
				addTroopById(player, unitId);
			}
		}
	}

	private void setExperience(int xp) {
		this.experience = xp;
	}

	private void setResource(Resources res) {
		this.resource = res;
	}

	private void setCrystal(int crystal) {
		this.crystal = crystal;
	}

	private void setCash(int cash) {
		this.cash = cash;
	}

	private void addItems(HashMap<Integer, Integer> items) {
		if (items != null) {
			for (Map.Entry<Integer, Integer> e : items.entrySet()) {
				addItem(e.getKey(), e.getValue());
			}
		}
	}

	/**
	 * Counts for the same id are merged via CommonUtils.addToCount into the lazily created map.
	 */
	public void addItem(int id, int num) {
		if (items == null) {
			items = new HashMap<>();
		}
		CommonUtils.addToCount(items, id, num);
	}

	public void addHero(Hero hero) {
		if (troops == null) {
			troops = new ArrayList<>();
		}
		troops.add(hero);
	}

	/**
	 * Heroes and resources go to the city, while experience, items, crystals and cash go to the
	 * city's player; amounts of zero or less are skipped.
	 */
	public void applyTo(City city) {
		Player player = city.getPlayer();
		if (troops != null) {
			for (Hero hero : troops) {
				city.addHero(hero);
			}
		}
		if (resource != null) {
			city.addResourcesGain(resource);
		}
		if (experience > 0) {
			player.addXp(experience);
		}
		if (items != null) {
			player.getInventory().addItems(items, 1);
		}
		if (crystal > 0) {
			player.getInventory().addCrystals(crystal);
		}
		if (cash > 0) {
			player.getInventory().addCash(cash);
		}
	}


	public boolean hasItems() {
		return items != null && items.size() > 0;
	}

	public boolean hasHeroes() {
		return troops != null && troops.size() > 0;
	}
}
