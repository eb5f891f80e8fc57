/*
 * Orders ingredients for the inventory list by casting both raw operands to Item and delegating to
 * Item.compareByOrder.
 */
package com.belrivio.sow.crafting.equipment;

import com.belrivio.sow.common.model.item.Item;

import java.util.Comparator;

class IngredientComparator implements Comparator
{
	final IngredientListAdapter owner;

	IngredientComparator(IngredientListAdapter owner)
	{
		this.owner = owner;
	}

	@Override
	public int compare(Object o1, Object o2)
	{
		// Any non-Item argument fails here with a ClassCastException.
		return compareItems((Item) o1, (Item) o2);
	}

	public int compareItems(Item item1, Item item2)
	{
		return Item.compareByOrder(item1, item2);
	}
}
