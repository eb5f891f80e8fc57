/*
 * Opens a dismiss dialog for the troop type shown in the hospital panel.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.ui.dialog.DismissTroopsDialog;
import com.belrivio.sow.ui.input.TapGestureListener;

class DismissTroopListener extends TapGestureListener {
	final HospitalTreatmentDialog dialog;

	DismissTroopListener(HospitalTreatmentDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onTap(InputEvent event, float x, float y) {
		// A new picker is made on each tap and stored on the hospital panel, so onTreatmentChanged
		// can dismiss it once no troops of this type remain.
		this.dialog.troopPicker = new DismissTroopsDialog();
		this.dialog.troopPicker.open(Troop.byId(this.dialog.troopIndex), true);
		this.dialog.troopPicker.show(this.dialog.getStage());
	}
}
