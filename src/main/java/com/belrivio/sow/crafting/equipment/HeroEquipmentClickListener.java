/*
 * Opens the equipment picker for the page's hero and slot. It asks the owner's inventory for
 * equipment that fits the slot and the hero's type. With none available it shows an info dialog.
 * Otherwise it pushes a HeroEquipmentPanel set up with the hero, the slot and the page's parent
 * component.
 */
package com.belrivio.sow.crafting.equipment;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.equipment.Equipment;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.input.TapGestureListener;

import java.util.Collection;

class HeroEquipmentClickListener extends TapGestureListener
{
	final HeroEquipmentPage page;

	HeroEquipmentClickListener(HeroEquipmentPage page)
	{
		this.page = page;
	}

	@Override
	public void onTap(InputEvent event, float x, float y)
	{
		Collection<Equipment> availables =
			page.gameState.getOwner().getInventory().
				getEquipmentsBySlot(page.equipSlot, page.hero.getData().type);

		// A null result is treated the same as an empty one, so the picker is never opened with
		// nothing to show.
		if (availables == null || availables.size() == 0)
		{
			Dialog.info(TextManager.getText("ui",
				"hero.equipment.dialog.nothing.title"),
				TextManager.getText("ui",
				"hero.equipment.dialog.nothing.message")).
				show(page.getStage());
		}
		else
		{
			HeroEquipmentPanel selectionLayer = new HeroEquipmentPanel();
			selectionLayer.init(page.hero, page.equipSlot,
				page.parentComponent);
			page.getLifecycle().pushPage(selectionLayer);
		}
	}
}
