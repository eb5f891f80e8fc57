/*
 * On tap, if the selector holds a nonzero count, this asks the player to confirm the cash price of
 * treating that many troops at the city's treatment speed. On confirmation,
 * InstantTreatmentRunnable requests the heal.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.ResourceCost;
import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.common.model.city.TreatmentTask;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.error.ActionConfirm;

class InstantTreatmentListener extends TapGestureListener {
	final HospitalTreatmentDialog dialog;

	InstantTreatmentListener(HospitalTreatmentDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onTap(InputEvent event, float x, float y) {
		// A zero count does nothing, so no confirmation appears.
		if (dialog.troopSelector.getCount() != 0) {
			ActionConfirm.confirmCash(ResourceCost.priceOf(TreatmentTask.calculateCost(this.dialog.model, Troop.byId(this.dialog.troopIndex), this.dialog.troopSelector.getCount()), this.dialog.model.getTreatmentSpeed()),
					new InstantTreatmentRunnable(this));
		}
	}
}
