/*
 * The three inventory tabs, each with a localized title; any constant other than ALL and
 * NORMAL_INGREDIENT gets the core-ingredient text.
 */
package com.belrivio.sow.crafting.equipment;

import com.belrivio.sow.common.i18n.TextManager;

enum InventoryTab
{
	ALL,
	NORMAL_INGREDIENT,
	CORE_INGREDIENT;

	public String getTitle()
	{
		return this == ALL ?
			TextManager.getText("ui", "inventory.all") :
			this == NORMAL_INGREDIENT ?
				TextManager.getText("ui", "inventory.ingredient.normal") :
				TextManager.getText("ui", "inventory.ingredient.core");
	}
}
