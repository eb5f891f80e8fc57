/*
 * Sorts the loaded item definitions once and files them into shop lists by type and by effect,
 * plus a flask list and a buff list that is filtered per player. rebuild() must run first, because
 * before it the maps are empty and getByType and getByEffect return null. The getters return the
 * catalog's own lists, so a caller's edits stay in place until the next rebuild.
 */
package com.belrivio.sow.common.model.item;

import com.belrivio.sow.common.model.Player;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

public class ItemCatalog {
	private static Comparator<Item> sortOrder = new ItemOrderComparator();

	private ArrayList<Item> buffItems = new ArrayList<Item>();
	private ArrayList<Item> flaskItems = new ArrayList<Item>();
	private HashMap<ItemType, ArrayList<Item>> itemsByType = new HashMap<ItemType, ArrayList<Item>>();
	private HashMap<ItemEffect, ArrayList<Item>> itemsByEffect = new HashMap<ItemEffect, ArrayList<Item>>();

	public ItemCatalog() {
	}

	/**
	 * Clears everything first, so a second call replaces the lists instead of adding to them.
	 * Every type and every effect then gets a list, even an empty one, so the lookups below never
	 * return null.
	 */
	public void rebuild() {
		buffItems.clear();
		flaskItems.clear();
		itemsByType.clear();
		itemsByEffect.clear();
		for (ItemType type : ItemType.values()) {
			itemsByType.put(type, new ArrayList<Item>());
		}

		for (ItemEffect effect : ItemEffect.values()) {
			itemsByEffect.put(effect, new ArrayList<Item>());
		}

		Item[] items = Arrays.copyOf(Item.getItems(), Item.getItems().length);
		Arrays.sort(items, sortOrder);

		for (Item item : items) {
			// Flasks are collected whether or not they are purchasable.
			if (item.getType() == ItemType.FLASK) {
				flaskItems.add(item);
			}
			// Only purchasable items enter the maps, and each one goes under ALL and under its own
			// type.
			if (item.isPurchasable()) {
				itemsByType.get(ItemType.ALL).add(item);
				itemsByType.get(item.getType()).add(item);
				if (item.getEffect() != null) {
					itemsByEffect.get(item.getEffect()).add(item);
				}
			}
		}

		for (Item item : items) {
			if (item.getEffect() == ItemEffect.SPEEDUP_MARCH) {
				buffItems.add(item);
			}
		}

		// Buff order is march speedups first, then the two enchants, then the block items.
		buffItems.add(Item.findEarliestPurchasable(ItemEffect.ENCHANT_AP));
		buffItems.add(Item.findEarliestPurchasable(ItemEffect.ENCHANT_HP));

		for (Item item : items) {
			if (item.getEffect() == null) {
				continue;
			}

			switch (item.getEffect()) {
				case BLOCK_MELEE:
				case BLOCK_RANGED:
				case BLOCK_RIDER:
					buffItems.add(item);
					break;
				default:
					break;
			}
		}
	}
	
	public ArrayList<Item> getAll() {
		return getByType(ItemType.ALL);
	}

	public ArrayList<Item> getByType(ItemType itemType) {
		return itemsByType.get(itemType);
	}
	
	public ArrayList<Item> getFlasks() {
		return flaskItems;
	}
	
	public ArrayList<Item> getByEffect(ItemEffect itemEffect) {
		return itemsByEffect.get(itemEffect);
	}
	
	public ArrayList<Item> getByEffects(ItemEffect... itemEffects) {
		ArrayList<Item> items = new ArrayList<Item>();
		if (itemEffects != null) {
			for (ItemEffect effect : itemEffects) {
				items.addAll(getByEffect(effect));
			}
		}
		return items;
	}

	public ArrayList<Item> getAvailableFor(Player player) {
		ArrayList<Item> availableItems = new ArrayList<Item>();
		// A purchasable buff is always offered; any other buff is offered only if the player holds
		// at least one or the city already has its effect.
		for (Item item : buffItems) {
			if (item.isPurchasable()) {
				availableItems.add(item);
			} else {
				if (player.getInventory().getItemCount(item.getId()) > 0 || player.getCity().hasEffect(item.getEffect())) {
					availableItems.add(item);
				}
			}
		}
		return availableItems;
	}
}
