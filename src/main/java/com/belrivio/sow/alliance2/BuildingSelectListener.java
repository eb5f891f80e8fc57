/*
 * Reacts to a chosen building by opening a construction dialog for the owning tab's city and slot,
 * then pushes it as a new page on that tab.
 */
package com.belrivio.sow.alliance2;

import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.ui.panels.ConstructionDialog;

class BuildingSelectListener implements GameEventListener {
	final ConstructionTab owner;
	
	BuildingSelectListener(ConstructionTab constructionTab) {
		owner = constructionTab;
	}
	@Override
	public void onEvent(GameEvent event) {
		// The payload must be a Building, or the cast throws.
		Building building = (Building) event.getPayload();
		ConstructionDialog dialog = new ConstructionDialog();
		dialog.setupBuilding(owner.settlement, building, owner.slotIndex, owner.getPage());
		owner.pushPage(dialog);
	}
}
