/*
 * Starts treating the selected number of troops of the panel's troop id.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.ui.input.TapGestureListener;

class StartTreatmentListener extends TapGestureListener {
	final HospitalTreatmentDialog dialog;

	StartTreatmentListener(HospitalTreatmentDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onTap(InputEvent event, float x, float y) {
		// A zero selection sends nothing.
		if (dialog.troopSelector.getCount() != 0) {
			PlayerActions.startTreatment(dialog.troopIndex, dialog.troopSelector.getCount());
		}
	}
}
