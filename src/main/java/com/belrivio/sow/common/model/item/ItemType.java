/*
 * Enumerates item categories. ALL serves as the catch-all key that ItemCatalog files every
 * purchasable item under, and a fixed display order is also kept.
 */
package com.belrivio.sow.common.model.item;

import com.belrivio.sow.common.i18n.TextManager;

public enum ItemType {
	ALL,

	RESOURCE,
	SPEEDUP,
	BATTLE,
	BOX,
	EQUIPMENT_INGREDIENT,
	OTHERS,
	FLASK,
	;

	private static ItemType[] orderedTypes;

	public static ItemType byIndex(int index) {
		return ItemType.values()[index];
	}

	public String getLabel() {
		return TextManager.getText("enum", String.format("ItemType.%s.name", name()));
	}

	public static ItemType[] getOrderedTypes() {
		// Built once on the first call and shared after that; it leaves out ALL,
		// EQUIPMENT_INGREDIENT and FLASK.
		if (orderedTypes == null) {
			orderedTypes = new ItemType[] {
					BOX,
					RESOURCE,
					BATTLE,
					SPEEDUP,
					OTHERS,
			};
		}
		return orderedTypes;
	}

}
