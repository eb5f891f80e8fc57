/*
 * Handles a tap on one equipment cell in the selection list. It unchecks the previously selected
 * button, enables the owner's equip button, remembers this cell's "selectable" actor as the new
 * selection and shows the tapped equipment's details.
 */
package com.belrivio.sow.crafting.equipment;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.equipment.Equipment;
import com.belrivio.sow.ui.input.TapGestureListener;

class EquipmentItemListener extends TapGestureListener
{
	final EquipmentListAdapter adapter;
	final Group group;
	final Equipment item;

	EquipmentItemListener(EquipmentListAdapter adapter,
		Group group, Equipment item)
	{
		this.adapter = adapter;
		this.group = group;
		this.item = item;
	}

	@Override
	public void onTap(InputEvent event, float x, float y)
	{
		// selectedButton is null until the first tap, so there is nothing to uncheck on the first
		// selection.
		if (adapter.selectedButton != null)
		{
			adapter.selectedButton.setChecked(false);
		}
		adapter.owner.equipButton.setDisabled(false);
		adapter.selectedButton = group.findActor("selectable");
		adapter.owner.showEquipment(item);
	}
}
