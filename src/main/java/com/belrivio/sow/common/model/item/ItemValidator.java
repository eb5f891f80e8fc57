/*
 * Checks whether an item request may proceed and throws the ErrorCode exception for the first rule
 * that fails; returning normally means every check passed. Each method tests its null arguments
 * before dereferencing them. The order of the checks decides which error a caller sees when
 * several rules fail.
 */
package com.belrivio.sow.common.model.item;

import com.belrivio.sow.common.ErrorCode;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.util.TextUtil;

public class ItemValidator {

	/**
	 * Checks using an item from the inventory. Boxes pass the earlier checks but are rejected
	 * here; validateBoxUse is the check that accepts them.
	 */
	public static void validateUse(City city, Item item) {
		if (city == null) {
			throw ErrorCode.GENERAL_INVALID_CITY.toException();
		} else if (item == null || !city.getPlayer().getInventory().hasItem(item.getId())) {
			throw ErrorCode.ITEM_NOT_EXIST.toException();
		} else if (!item.isDynamic()) {
			throw ErrorCode.ITEM_INVALID.toException();
		} else if (!item.isRegularUse()) {
			throw ErrorCode.ITEM_CANNOT_USE_IN_INVENTORY.toException();
		} else if (item.isDefense() && city.hasEffect(item.getEffect())) {
			throw ErrorCode.ITEM_ALREADY_IN_USE.toException();
		} else if (item.getType() == ItemType.BOX) {
			throw ErrorCode.ITEM_GENERAL.toException();
		} else if (item.getEffect() == ItemEffect.ADD_CRYSTAL && city.getPlayer().getInventory().getCrystals() >= 2000) {
			throw ErrorCode.ITEM_CRYSTAL_FULL.toException();
		}
	}

	public static void validateBoxUse(City city, Item item) {
		if (city == null) {
			throw ErrorCode.GENERAL_INVALID_CITY.toException();
		} else if (item == null || !city.getPlayer().getInventory().hasItem(item.getId())) {
			throw ErrorCode.ITEM_NOT_EXIST.toException();
		} else if (!item.isDynamic()) {
			throw ErrorCode.ITEM_INVALID.toException();
		} else if (item.getType() != ItemType.BOX) {
			throw ErrorCode.ITEM_NOT_BOX.toException();
		} else if (!item.meetsLevel(city.getPlayer())) {
			throw ErrorCode.ITEM_INSUFF_LEVEL.toException();
		}
	}

	public static void validateGachaUse(Player player, Item item) {
		if (item == null || !item.isDynamic()) {
			throw ErrorCode.ITEM_INVALID.toException();
		} else if (item.getEffect() != ItemEffect.ITEM_CASH_GACHA && item.getEffect() != ItemEffect.ITEM_SOCIAL_GACHA) {
			throw ErrorCode.ITEM_INVALID.toException();
		} else if (!player.getInventory().hasItem(item.getId())) {
			throw ErrorCode.ITEM_NOT_EXIST.toException();
		}
	}

	/**
	 * The item must be purchasable, the price is compared with cash or with crystals depending on
	 * its currency, and the inventory limit for that id must not be reached. An item that is
	 * neither cash nor crystal currency skips both balance checks.
	 */
	public static void validateSale(Player player, Item item) {
		if (item == null || !item.isDynamic()) {
			throw ErrorCode.ITEM_NOT_EXIST.toException();
		} else if (!item.isPurchasable()) {
			throw ErrorCode.ITEM_NOT_SELLABLE.toException();
		} else if (item.isCashCurrency() && item.getPrice() > player.getInventory().getCash()) {
			throw ErrorCode.ITEM_NOT_ENOUGH_CASH.toException();
		} else if (item.isCrystalCurrency() && item.getPrice() > player.getInventory().getCrystals()) {
			throw ErrorCode.ITEM_NOT_ENOUGH_CRYSTAL.toException();
		} else if (player.getInventory().isItemLimitReached(item.getId())) {
			throw ErrorCode.ITEM_FULL.toException();
		}
	}

	public static void validateSpeedup(City city, Item item, SpeedupType type) {
		if (city == null) {
			throw ErrorCode.GENERAL_INVALID_CITY.toException();
		} else if (item == null || !city.getPlayer().getInventory().hasItem(item.getId())) {
			throw ErrorCode.ITEM_NOT_EXIST.toException();
		} else if (!item.isDynamic()) {
			throw ErrorCode.ITEM_INVALID.toException();
		} else if (item.getType() != ItemType.SPEEDUP) {
			throw ErrorCode.ITEM_INVALID.toException();
		} else if (type == null) {
			throw ErrorCode.ITEM_INVALID_SPEEDUP_TYPE.toException();
		}

		// Each type requires its matching city queue to be active. SpeedupType.applySpeedup
		// repeats these checks with a different error code.
		switch (type) {
			case CONSTRUCTION:
				if (!city.construction.isActive()) {
					throw ErrorCode.ITEM_INVALID_SPEEDUP_TARGET.toException();
				}
				break;
			case TRAIN:
				if (!city.training.isActive()) {
					throw ErrorCode.ITEM_INVALID_SPEEDUP_TARGET.toException();
				}
				break;
			case TRAIN_WALL:
				if (!city.wallTraining.isActive()) {
					throw ErrorCode.ITEM_INVALID_SPEEDUP_TARGET.toException();
				}
				break;
			case STUDY:
				if (!city.study.isActive()) {
					throw ErrorCode.ITEM_INVALID_SPEEDUP_TARGET.toException();
				}
				break;
			case TREATMENT:
				if (!city.treatment.isActive()) {
					throw ErrorCode.ITEM_INVALID_SPEEDUP_TARGET.toException();
				}
				break;
			case CRAFT:
				if (!city.getCraft().isActive()) {
					throw ErrorCode.ITEM_INVALID_SPEEDUP_TARGET.toException();
				}
				break;
		}
	}

	/**
	 * Unlike validateUse, it does not check inventory ownership. Instead it requires a
	 * crystal-priced item and enough crystals to cover its price.
	 */
	public static void validateFlaskUse(City city, Item item) {
		if (city == null) {
			throw ErrorCode.GENERAL_INVALID_CITY.toException();
		} else if (item == null) {
			throw ErrorCode.ITEM_NOT_EXIST.toException();
		} else if (!item.isDynamic()) {
			throw ErrorCode.ITEM_INVALID.toException();
		} else if (!item.isCrystalCurrency()) {
			throw ErrorCode.ITEM_NOT_FLASK.toException();
		} else if (item.getPrice() > city.getPlayer().getInventory().getCrystals()) {
			throw ErrorCode.ITEM_NOT_ENOUGH_CRYSTAL.toException();
		} else if (item.isTeleport()) {
			// Teleport items are rejected, and an effect the city already has blocks a second use.
			throw ErrorCode.ITEM_GENERAL.toException();
		} else if (city.hasEffect(item.getEffect())) {
			throw ErrorCode.ITEM_ALREADY_IN_USE.toException();
		}
	}

	/**
	 * The name checks run only after the item checks, so a wrong item reports ITEM_INVALID even
	 * when the name is also bad.
	 */
	public static void validateCityRename(City city, Item item, String cityName) {
		if (city == null) {
			throw ErrorCode.GENERAL_INVALID_CITY.toException();
		} else if (item == null) {
			throw ErrorCode.ITEM_NOT_EXIST.toException();
		} else if (!item.isDynamic() || item.getEffect() != ItemEffect.CITYNAME_CHANGE) {
			throw ErrorCode.ITEM_INVALID.toException();
		} else if (cityName == null) {
			throw ErrorCode.CITY_INVALID_NAME.toException();
		}

		// The length counted by TextUtil.length must be between 1 and 16. The null check above
		// keeps this call from getting null.
		int len = TextUtil.length(cityName);
		if (len <= 0 || len > 16) {
			throw ErrorCode.CITY_INVALID_NAME_LENGTH.toException();
		} else if (TextUtil.containsInvalidChars(cityName)) {
			throw ErrorCode.CITY_INVALID_NAME.toException();
		}
	}

	/**
	 * Needs no city; otherwise it follows validateCityRename step by step, using the user error
	 * codes.
	 */
	public static void validateUserRename(Item item, String userName) {
		if (item == null) {
			throw ErrorCode.ITEM_NOT_EXIST.toException();
		} else if (!item.isDynamic() || item.getEffect() != ItemEffect.USERNAME_CHANGE) {
			throw ErrorCode.ITEM_INVALID.toException();
		} else if (userName == null) {
			throw ErrorCode.USER_INVALID_NAME.toException();
		}

		// Same length rule as city names: 1 to 16 as counted by TextUtil.length.
		int len = TextUtil.length(userName);
		if (len <= 0 || len > 16) {
			throw ErrorCode.USER_INVALID_NAME_LENGTH.toException();
		} else if (TextUtil.containsInvalidChars(userName)) {
			throw ErrorCode.USER_INVALID_NAME.toException();
		}
	}

}
