/*
 * ObjectList adapter that groups one player's equipment ingredients into rows of four for one
 * inventory tab. regroup sorts the inventory's ingredients with IngredientComparator, drops those
 * that don't belong to the tab and fills bounded rows. buildRow places each row's cells and
 * bindActor attaches IngredientSelectListener to them. Cells are named "ingredient#<id>" in
 * buildRow and looked up by that name in bindActor. The constructor does not group, so regroup or
 * notifyChanged must run before the list reads its count.
 */
package com.belrivio.sow.crafting.equipment;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.item.ItemType;
import com.belrivio.sow.gameplay.BoundedList;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.widgets.ObjectList;

import java.util.ArrayList;
import java.util.Collections;

class IngredientListAdapter extends ObjectList
{
	final IngredientInventoryPage owner;
	private InventoryTab tab;
	private ArrayList<BoundedList<Item>> rows;

	@Override
	public UiNode createRow(int index, Object value)
	{
		return buildRow(index, (BoundedList<Item>) value);
	}

	@Override
	public Object getItem(int index)
	{
		return getRow(index);
	}

	public IngredientListAdapter(IngredientInventoryPage owner, InventoryTab tab)
	{
		this.owner = owner;
		this.tab = tab;
		this.rows = new ArrayList<>();
	}

	@Override
	public void notifyChanged()
	{
		regroup();
		super.notifyChanged();
	}

	@SuppressWarnings("unchecked")
	public void regroup()
	{
		rows.clear();
		ArrayList<Item> items = owner.state.getInventory().getItemsByType(
			ItemType.EQUIPMENT_INGREDIENT);
		// An inventory with no ingredients leaves rows empty, so getCount returns 0 rather than
		// one empty row.
		boolean empty = items.size() == 0;
		if (!empty)
		{
			Collections.sort(items, new IngredientComparator(this));
			BoundedList<Item> ingredientGroups = new BoundedList<>(4);
			empty = true;
			for (Item item : items)
			{
				// ALL matches neither condition and keeps every ingredient; CORE_INGREDIENT drops
				// non-core items and NORMAL_INGREDIENT drops core items.
				if ((tab == InventoryTab.CORE_INGREDIENT && !Item.getEquipmentHelper().isCore(item)) ||
					(tab == InventoryTab.NORMAL_INGREDIENT && Item.getEquipmentHelper().isCore(item)))
				{
					// skip ingredients that do not belong to this tab
					continue;
				}
				else
				{
					// A full row rejects the item, so the row is stored and the item starts a new
					// one. Six matching ingredients give rows of 4 and 2.
					if (!ingredientGroups.add(item))
					{
						rows.add(ingredientGroups);
						ingredientGroups = new BoundedList<>(4);
						ingredientGroups.add(item);
					}
					empty = false;
				}
			}
			// empty stays true when ingredients exist but none match the tab, so no empty row is
			// added.
			if (!empty)
			{
				rows.add(ingredientGroups);
			}
		}
	}

	public UiNode buildRow(int index, BoundedList<Item> items)
	{
		UiNode rowGroup = UiHelper.getGroup("ui/forge/ingredientInventoryListItem.json");

		// Cells start at x 55 and advance by their width plus 27. For 100-wide cells that puts
		// them at 55, 182, 309 and 436.
		float x = 55f;
		for (Item ingredient : items.padToCapacity())
		{
			ContainerElement item = UiHelper.getGroup("ui/equipment/selectableIngredientItem.json");
			if (ingredient == null)
			{
				// A null from padToCapacity marks an unused slot and shows the cell's "empty"
				// part.
				item.findChild("empty").visible = true;
				item.findChild("exists").visible = false;
			}
			else
			{
				item.name = String.format("ingredient#%d", ingredient.getId());
				item.findJoint("icon").file = ingredient.getImagePath();

				// The label shows the live inventory count, for example x12.
				item.findSwitch("count").text = String.format("x%d", owner.state.
					getInventory().getItemCount(ingredient.getId()));
			}
			item.x = x;
			rowGroup.addChild(item);
			x += item.width + 27f;
		}
		return rowGroup;
	}

	@Override
	public void bindActor(int index, Actor view)
	{
		super.bindActor(index, view);
		Group group = (Group) view;
		BoundedList<Item> orderedItems = getRow(index);
		for (Item item : orderedItems.padToCapacity())
		{
			// Padding nulls come after the real items, so the first null ends the row.
			if (item == null) break;
			Actor itemActor = group.findActor(
				String.format("ingredient#%d", item.getId()));
			itemActor.addListener(new IngredientSelectListener(this, item));
		}
	}

	public BoundedList<Item> getRow(int index)
	{
		return rows.get(index);
	}

	@Override
	public int getCount()
	{
		return rows.size();
	}
}
