/*
 * Answers a tap by showing a confirmation dialog on the page's stage, with a localized title and
 * description, and hands Dialog.confirm a ScreenRefreshTask built from this listener.
 */
package com.belrivio.sow.crafting.equipment;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.input.TapGestureListener;

class CraftCancelListener
	extends TapGestureListener
{
	final EquipmentForgePage page;

	CraftCancelListener(EquipmentForgePage page)
	{
		this.page = page;
	}

	@Override
	public void onTap(InputEvent event, float x, float y)
	{
		String title = TextManager.getText("ui",
			"forge.equipment.craft.cancel.dialog.title");
		String message = TextManager.getText("ui",
			"forge.equipment.craft.cancel.dialog.description");
		Dialog.confirm(title, message, new ScreenRefreshTask(this)).
			show(page.getStage());
	}
}
