/*
 * Lists every kind of item effect with an integer value, which is 0 unless a constant passes one,
 * and looks up each constant's localized name and description in the "enum" text group by the
 * constant's name.
 */
package com.belrivio.sow.common.model.item;

import com.belrivio.sow.common.i18n.TextManager;

public enum ItemEffect {
	ADD_FOOD,
	ADD_WOOD,
	ADD_STONE,
	ADD_ORE,
	ADD_GOLD,

	PRODUCTION_FOOD(1),
	PRODUCTION_WOOD(1),
	PRODUCTION_STONE(1),
	PRODUCTION_ORE(1),
	PRODUCTION_GOLD(1),

	SPEEDUP,
	SPEEDUP_MARCH,
	ENCHANT_AP,
	ENCHANT_HP,

	HERO_CASH_GACHA,
	HERO_SOCIAL_GACHA,
	ITEM_CASH_GACHA,
	ITEM_SOCIAL_GACHA,

	PROTECT_CITY,

	TELEPORT_RANDOM,
	TELEPORT_TARGET,
	CITIZENSHIP,
	CITYNAME_CHANGE,
	USERNAME_CHANGE,
	ADD_CASH,
	ADD_CRYSTAL,

	INCREASE_COMBINE_XP,
	INCREASE_BATTLE_XP,
	OPEN_BOX,
	WONDER_TITLE(0xffff),

	BLOCK_RANGED,
	BLOCK_RIDER,
	BLOCK_MELEE,

	RESET_LORD_SKILL,
	ALLIANCE_RESEARCH_POINT,

	TELEPORT_KINGDOM,
	;

	public static ItemEffect[] PURCHASABLE_CITY_EFFECTS = {
			PRODUCTION_FOOD,
			PRODUCTION_WOOD,
			PRODUCTION_STONE,
			PRODUCTION_ORE,
			PRODUCTION_GOLD,
			ENCHANT_AP,
			ENCHANT_HP,
			PROTECT_CITY,
			SPEEDUP_MARCH,
	};

	public static ItemEffect[] SPECIAL_CITY_EFFECTS = {BLOCK_MELEE, BLOCK_RANGED, BLOCK_RIDER, WONDER_TITLE};

	/**
	 * Indexes by declaration order, so byIndex(e.getIndex()) returns e. Reordering the constants
	 * changes every index, and an index out of range throws ArrayIndexOutOfBoundsException.
	 */
	public static ItemEffect byIndex(int index) {
		return ItemEffect.values()[index];
	}

	private int effectValue;

	ItemEffect() {
		this.effectValue = 0;
	}

	ItemEffect(int effectValue) {
		this.effectValue = effectValue;
	}

	public int getEffectValue() {
		return effectValue;
	}

	public int getIndex() {
		return ordinal();
	}

	public String getName() {
		// Builds the key from the constant name, e.g. ItemEffect.ADD_FOOD.name for ADD_FOOD.
		return TextManager.getText("enum", String.format("ItemEffect.%s.name", name()));
	}

	public String getDescription() {
		return TextManager.getText("enum", String.format("ItemEffect.%s.desc", name()));
	}

}
