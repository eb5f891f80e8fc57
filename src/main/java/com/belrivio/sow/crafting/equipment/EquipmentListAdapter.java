package com.belrivio.sow.crafting.equipment;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.belrivio.sow.common.model.equipment.Equipment;
import com.belrivio.sow.gameplay.BoundedList;
import com.belrivio.sow.ui.detail.EquipmentViews;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.widgets.ObjectList;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out the owner's candidate equipment in rows of up to four cells for an ObjectList. regroup
 * splits the candidates into bounded groups, buildRow builds one row's layout from a group, and
 * bindActor attaches tap listeners to the built actors. Rows are found again by name, so the
 * "equipment#<id>" names set in buildRow must match the lookup in bindActor. Selection state lives
 * in selectedButton, which EquipmentItemListener updates.
 */
class EquipmentListAdapter extends ObjectList
{
	final HeroEquipmentPanel owner;
	/**
	 * Capacity of each row group; both the grouping in regroup and the x position in computeItemX
	 * depend on it.
	 */
	private int columns = 4;
	private float margin = 10f;
	private float gap = 10f;
	private List<BoundedList<Equipment>> groups = new ArrayList<>();
	private ButtonGroup buttonGroup = new ButtonGroup();
	/**
	 * The currently checked cell button, or null before any tap; written by EquipmentItemListener.
	 */
	Button selectedButton;

	@Override
	public UiNode createRow(int row, Object item)
	{
		return buildRow(row, (BoundedList<Equipment>) item);
	}

	@Override
	public Object getItem(int index)
	{
		return getGroup(index);
	}

	public EquipmentListAdapter(HeroEquipmentPanel owner)
	{
		this.owner = owner;
		regroup();
	}

	/**
	 * Fills groups until one rejects an item, then starts a new group. With nine candidates and
	 * four columns this gives groups of 4, 4 and 1. The last group is always added, so an empty
	 * candidate list still yields one empty row and getCount returns 1.
	 */
	public void regroup()
	{
		groups.clear();
		BoundedList<Equipment> equipments = new BoundedList<>(columns);
		for (Equipment e : owner.candidates)
		{
			if (!equipments.add(e))
			{
				groups.add(equipments);
				equipments = new BoundedList<>(columns);
				equipments.add(e);
			}
		}
		groups.add(equipments);
	}

	/**
	 * With margin 10, gap 10 and an item width of 100, slot 0 sits at x 10, slot 1 at 130 and slot
	 * 2 at 250; index % columns restarts the position in each row.
	 */
	private float computeItemX(ContainerElement item, int index)
	{
		return margin + (margin + item.width + gap) * (index % columns);
	}

	@Override
	public void notifyChanged()
	{
		// Groups are rebuilt before the base notify so the list reads fresh counts and rows.
		regroup();
		buttonGroup.clear();
		super.notifyChanged();
	}

	public UiNode buildRow(int row, BoundedList<Equipment> equipmentGroup)
	{
		UiNode rowGroup = UiHelper.getGroup("ui/equipment/equipmentListItem.json");
		int index = 0;
		// padToCapacity yields null for unused slots, and those cells show their "empty" part
		// instead of equipment details.
		for (Equipment equipment : equipmentGroup.padToCapacity())
		{
			ContainerElement item = UiHelper.getGroup("ui/equipment/selectableEquipmentItem.json");
			if (equipment == null)
			{
				item.findChild("empty").visible = true;
				item.findChild("exists").visible = false;
			}
			else
			{
				item.findButton("selectable").checkButton = true; // equipments are checkable
				// This name is the key bindActor uses to find the cell again.
				item.name = String.format("equipment#%d", equipment.getId());
				EquipmentViews.bindEquipmentDetails(item, equipment);
			}
			int slot = index++;
			item.x = computeItemX(item, slot);
			rowGroup.addChild(item);
		}
		return rowGroup;
	}

	@Override
	public void bindActor(int index, Actor view)
	{
		super.bindActor(index, view);
		Group group = (Group) view;
		BoundedList<Equipment> equipmentGroup = getGroup(index);
		for (Equipment equipment : equipmentGroup.padToCapacity())
		{
			if (equipment == null)
			{
				// Stopping at the first null relies on the padding nulls coming only after the
				// real items.
				break;
			}
			Group itemGroup = (Group) group.findActor(
				String.format("equipment#%d", equipment.getId()));

			itemGroup.addListener(new EquipmentItemListener(this,
				itemGroup, equipment));
		}
	}

	public BoundedList<Equipment> getGroup(int index)
	{
		return groups.get(index);
	}

	@Override
	public int getCount()
	{
		return groups.size();
	}
}
