package com.belrivio.sow.common.model;

import com.belrivio.sow.common.ErrorCode;
import com.belrivio.sow.common.model.analytics.EventReporter;
import com.belrivio.sow.common.model.event.type.EventAction;
import com.belrivio.sow.common.model.event.type.GainSource;
import com.belrivio.sow.common.model.equipment.Equipment;
import com.belrivio.sow.common.model.equipment.EquipmentSlot;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.item.ItemEffect;
import com.belrivio.sow.common.model.item.ItemType;
import com.belrivio.sow.common.model.mission.MissionCategory;
import com.belrivio.sow.common.model.quest.QuestCategory;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.common.util.JsonDictionary;
import com.belrivio.sow.common.util.JsonName;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class Inventory extends ModelBase {
	@JsonName(name = "cash")
	private int cash;
	@JsonName(name = "crys")
	private int crystals;

	/** item ID to the number of units on hand */
	@JsonDictionary(types = { Integer.class, Integer.class })
	@JsonName(name = "item")
	private HashMap<Integer, Integer> items;

	@JsonDictionary(types = { Integer.class, Equipment.class })
	@JsonName(name = "eq")
	private TreeMap<Integer, Equipment> equipments;

	/**
	 * Creates a new default Inventory.
	 * 
	 * @return The new default inventory.
	 */
	public static Inventory create(int now) {
		// The equipment map stays null until the first addEquipment. The equipment getters return
		// null before then.
		Inventory i = new Inventory();
		i.cash = 150;
		i.crystals = 100;
		i.items = new HashMap<>();
		return i;
	}

	/**
	 * Throws an exception if the given price is positive and higher than the current cash balance.
	 * 
	 * @param price
	 *            The checked cash amount.
	 */
	public void checkCash(int price) {
		if (price > 0 && cash < price)
			throw ErrorCode.GENERAL_INSUFFICIENT_CASH.toException();
	}

	/**
	 * Returns the cash balance of the Player.
	 * 
	 * @return The cash balance.
	 */
	public int getCash() {
		return cash;
	}

	/**
	 * Changes the cash balance of the Player by the given amount. Nothing happens if the amount is zero.
	 * 
	 * @param cash
	 *            The cash amount to be added.
	 */
	public void addCash(int cash) {
		// A negative amount lowers the balance. No check against the balance is made here.
		if (cash != 0) {
			this.cash += cash;
			this.track(UserField.cash);
		}
	}

	/**
	 * Decreases the cash balance of the Player by the given amount. Nothing happens if the amount is zero.
	 * 
	 * @param cash
	 *            The cash amount to be subtracted.
	 */
	public void spendCash(int cash) {
		// No balance check here. Call checkCash first or the balance can go negative.
		if (cash != 0) {
			this.cash -= cash;
			this.track(UserField.cash);
			gameState.getMissions().addProgress(gameState.getSecond(), MissionCategory.USE_CASH, 0, cash);
		}
	}

	/**
	 * Throws an exception if the given price is positive and higher than the current crystal amount.
	 * 
	 * @param price
	 *            The checked crystal amount.
	 */
	public void checkCrystals(int price) {
		if (price > 0 && crystals < price)
			throw ErrorCode.GENERAL_INSUFFICIENT_CRYSTAL.toException();
	}

	/**
	 * Returns the crystal balance of the Player.
	 * 
	 * @return The crystal balance.
	 */
	public int getCrystals() {
		return crystals;
	}

	/**
	 * Increases the crystal balance of the Player to maximum 2000. Does add crystals but will not go over the capacity.
	 * 
	 * @param crystals
	 *            The crystal amount to be added.
	 */
	public void addCrystals(int crystals) {
		// A balance already above 2000 is pulled down to 2000 by any call, even one adding 0.
		this.crystals = Math.min(this.crystals + crystals, 2000);
		this.track(UserField.crystal);
	}

	/**
	 * Decreases the crystal balance of the Player by the given amount.
	 * 
	 * @param crystals
	 *            The crystal amount to be subtracted.
	 */
	public void spendCrystals(int crystals) {
		// No balance check here. Use checkCrystals first. The quest and mission records receive
		// the spent amount.
		this.crystals -= crystals;
		this.track(UserField.crystal);
		
		gameState.getQuests().addProgressCapped(QuestCategory.USE_CRYSTAL, 0, crystals);
		gameState.getMissions().addProgress(gameState.getSecond(), MissionCategory.USE_CRYSTAL, 0, crystals);
	}

	public boolean hasItem(int id) {
		return getItemCount(id) > 0;
	}
	
	/** Checks the given sorted IDs, where a repeated ID needs as many units on hand. */
	public boolean hasItems(int[] ids) {
		// Repeated IDs must be adjacent. Example: [5, 5, 7] needs 2 of item 5 and 1 of item 7.
		// Unsorted [5, 7, 5] checks 1 of item 5 twice instead.
		if (ids == null) return true;
		int needed = 0;
		for (int i = 0; i < ids.length; i++) {
			if (i < ids.length - 1 && ids[i] == ids[i + 1]) {
				needed++;
			} else {
				if (getItemCount(ids[i]) < ++needed) return false;
				needed = 0;
			}
		}
		return true;
	}
	
	/**
	 * Entries with a non-positive amount are skipped. Each positive amount is multiplied by
	 * multiplier before comparing with stock.
	 */
	public boolean canAffordAll(Map<Integer, Integer> fixedMerc, int multiplier) {
		if (fixedMerc != null) {
			for (Map.Entry<Integer, Integer> e : fixedMerc.entrySet()) {
				final int reqItems = e.getValue() * multiplier;
				if (getItemCount(e.getKey()) < reqItems && e.getValue() > 0) {
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Returns how many times the whole set can be paid. Example: 7 on hand with 2 required gives
	 * 3. Returns Integer.MAX_VALUE when nothing positive is required.
	 */
	public int maxAffordable(Map<Integer, Integer> required) {
		int max = Integer.MAX_VALUE;
		if (required != null) {
			for (Map.Entry<Integer, Integer> e : required.entrySet()) {
				if (e.getValue() > 0) {
					max = Math.min(max, getItemCount(e.getKey()) / e.getValue());
				}
			}
		}
		return max;
	}

	/**
	 * Returns how many items of the given ID are on hand.
	 * 
	 * @param index
	 *            The index of the item.
	 * @return The number of this item in the inventory.
	 */
	public int getItemCount(int index) {
		return CommonUtils.unboxInt(items.get(index));
	}

	/**
	 * Adds new units of the given item to the inventory.
	 * 
	 * @param index
	 *            The item index.
	 * @param count
	 *            The number of units to be added.
	 */
	public void addItem(int index, int count) {
		// Item ID 0 is ignored.
		if (index != 0) {
			CommonUtils.addToCount(items, Integer.valueOf(index), count);
			this.trackValue(UserField.items, index);
			gameState.getMissions().addProgress(gameState.getSecond(), MissionCategory.GET_ITEM, index, count);
		}
	}

	public void addItems(Map<Integer, Integer> map, int multiplier) {
		if (map != null) {
			for (Map.Entry<Integer, Integer> e : map.entrySet()) {
				addItem(e.getKey(), e.getValue() * multiplier);
			}
		}
	}
	
	public void addItemIds(int[] ids) {
		for (int id : ids) {
			addItem(id, 1);
		}
	}

	/**
	 * Purchases the given item with its cost and adds one example to the inventory.
	 * 
	 * @param item
	 *            The new item to be added to the inventory.
	 */
	public void buy(Item item) {
		if (item.isCashCurrency()) {
			spendCash(item.getPrice());
			EventReporter.sendHardCurrencyUse(gameState, item.getPrice(), EventAction.item, item.getId());
		} else {
			spendCrystals(item.getPrice());
			EventReporter.sendCrystalUse(gameState, item.getPrice(), EventAction.item, item.getId());
		}
		addItem(item.getId(), 1);
		EventReporter.sendItemGetSingle(gameState, item.getId(), 1, GainSource.buy);
	}
	
	public void consumeItems(Map<Integer, Integer> map, int multiplier) {
		if (map != null) {
			for (Map.Entry<Integer, Integer> e : map.entrySet()) {
				consumeItem(e.getKey(), e.getValue() * multiplier);
			}
		}
	}
	
	/** Consumes the given sorted IDs, one unit per occurrence. */
	public void consumeItemIds(int[] ids) {
		// Same adjacency rule as hasItems. Example: [5, 5, 7] consumes 2 of item 5 and 1 of item
		// 7. Stock is not checked first.
		if (ids != null) {
			int needed = 0;
			for (int i = 0; i < ids.length; i++) {
				if (i < ids.length - 1 && ids[i] == ids[i + 1]) {
					needed++;
				} else {
					consumeItem(ids[i], ++needed);
					needed = 0;
				}
			}
		}
	}

	/**
	 * Removes units of the given item from the inventory.
	 * 
	 * @param index
	 *            The item index.
	 * @param count
	 *            The number of units to be removed.
	 */
	public void consumeItem(int index, int count) {
		// The count has no floor at zero. The entry is written even when it reaches 0 or below.
		final int newCount = CommonUtils.unboxInt(items.get(index)) - count;
		items.put(index, newCount);
		this.trackValue(UserField.items, index);
		gameState.getMissions().addProgress(gameState.getSecond(), MissionCategory.USE_ITEM, index, count);
	}

	/**
	 * Returns whether the item of the given ID is on hand or can be bought.
	 * 
	 * @param index
	 *            The ID of the item.
	 * @return True if the index is 0, the item is on hand, or it has a positive price the player can pay.
	 */
	public boolean canBuyItem(int index) {
		// ID 0 stands for no item and always passes. An item with price 0 passes only if it is on
		// hand.
		if (index == 0 || CommonUtils.unboxInt(items.get(index)) > 0)
			return true;
		Item item = Item.getItem(index);
		return item.getPrice() > 0
				&& (item.isCashCurrency() && getCash() >= item.getPrice() || item.isCrystalCurrency() && getCrystals() >= item.getPrice());
	}

	/**
	 * Uses 1 piece of the given item. If none is in the inventory, its price is paid instead.
	 * 
	 * @param index
	 *            The item id.
	 */
	public void autoBuyItem(int index) {
		// Stock is used first. Otherwise the price is paid in cash for cash items and in crystals
		// for all others. A price of 0 throws ITEM_NOT_AUTO_PURCHASABLE.
		if (index != 0) {
			if (CommonUtils.unboxInt(items.get(index)) > 0) {
				consumeItem(index, 1);
			} else {
				Item item;
				item = Item.getItem(index);
				if (item.isCashCurrency()) {
					final int price = item.getPrice();
					if (price == 0)
						throw ErrorCode.ITEM_NOT_AUTO_PURCHASABLE.toException();
					checkCash(price);
					spendCash(price);
					EventReporter.sendItemGetSingle(gameState, index, 1, GainSource.buyForce);
					EventReporter.sendHardCurrencyUse(gameState, price, EventAction.item, item.getId());
				} else {
					final int price = item.getPrice();
					if (price == 0) throw ErrorCode.ITEM_NOT_AUTO_PURCHASABLE.toException();
					checkCrystals(price);
					spendCrystals(price);
					EventReporter.sendItemGetSingle(gameState, index, 1, GainSource.buyForce);
					EventReporter.sendCrystalUse(gameState, price, EventAction.item, item.getId());
				}
			}
			EventReporter.sendItemUseSingle(gameState, index, 1);
		}
	}

	/**
	 * Returns the list of present items in the inventory.
	 * 
	 * @return The list of present items.
	 */
	public ArrayList<Item> getAllItems() {
		return getItemsByType(ItemType.ALL);
	}

	public ArrayList<Item> getItemsByType(ItemType type) {
		final ArrayList<Item> list = new ArrayList<>();
		for (Map.Entry<Integer, Integer> entry : items.entrySet()) {
			final Item item = Item.getItem(entry.getKey());
			// Only dynamic items with a positive count are listed.
			if (item.isDynamic() && entry.getValue() > 0 && (type == ItemType.ALL || item.getType() == type)) {
				list.add(item);
			}
		}
		Collections.sort(list, new KeyComparator(this));
		return list;
	}

	/**
	 * Unlike getItemsByType, this list is not sorted.
	 */
	public ArrayList<Item> getItemsByCategory(ItemEffect... categories) {
		final ArrayList<Item> list = new ArrayList<>();
		for (Map.Entry<Integer, Integer> entry : items.entrySet()) {
			final Item item = Item.getItem(entry.getKey());
			if (item.isDynamic() && entry.getValue() > 0) {
				for (ItemEffect it : categories) {
					if (it == item.getEffect()) {
						list.add(item);
						break;
					}
				}
			}
		}
		return list;
	}
	
	public boolean isItemLimitReached(int index) {
		final Item item = Item.getItem(index);
		return getItemCount(index) >= item.getLimit();
	}

	public Collection<Equipment> getEquipments() {
		return equipments == null ? null : equipments.values();
	}
	
	/**
	 * Returns null when no equipment was ever added, and an empty list when none matches.
	 */
	public Collection<Equipment> getEquipmentsBySlot(EquipmentSlot slot, TroopType requester) {
		if (equipments == null) return null;
		final Collection<Equipment> list = new ArrayList<Equipment>();
		for (Equipment eq : equipments.values()) {
			if (eq.getSlotType() == slot && eq.getTroopType().matches(requester)) {
				list.add(eq);
			}
		}

		return list;
	}

	public Equipment getEquipment(int id) {
		return equipments == null ? null : equipments.get(id);
	}

	public void addEquipment(final Equipment equipment) {
		if (equipments == null) {
			// TreeMap keeps getEquipments ordered by equipment ID.
			equipments = new TreeMap<>();
			this.track(UserField.equipments);
		}
		equipments.put(equipment.getId(), equipment);
		this.trackValue(UserField.equipments, equipment.getId());
		
		EventReporter.sendEquipmentAdd(gameState, equipment);
	}

	public Equipment removeEquipment(int id) {
		final Equipment removed = equipments == null ? null : equipments.remove(id);
		if (removed != null) {
			removeValue(UserField.equipments, id);
			EventReporter.sendEquipmentRemove(gameState, removed);
		}
		return removed;
	}
}
