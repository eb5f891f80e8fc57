/*
 * Handles a tap on a minister slot's cancel button: it works out which slot was tapped, looks up
 * the hero in it and shows a confirmation dialog whose confirm action is a DismissConfirmTask.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.input.TapGestureListener;

class DismissMinisterListener extends TapGestureListener
{
	final MinisterPanel panel;

	DismissMinisterListener(MinisterPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onTap(InputEvent event, float x, float y)
	{
		// The slot container is named "ministerSlot#<index>"
		String[] tokens = event.getListenerActor().getParent().getParent().getName().split("#");
		// For the name "ministerSlot#2" the split gives ["ministerSlot", "2"], so slotIndex is 2;
		// the tapped button must sit exactly two levels below the slot group for this lookup to
		// reach that name.
		int slotIndex = Integer.parseInt(tokens[1]);
		Hero hero = this.panel.model.getHeroAt(slotIndex);
		Dialog.confirm(TextManager.getText("ui", "minister.dismiss.title", new Object[0]), TextManager.getText("ui", "minister.dismiss.message", new Object[]{hero.getName()}), new DismissConfirmTask(this, hero)).show(this.panel.getStage());
	}
}
