/*
 * Follows the same flow as instant treatment, but the price comes from ResourceCost.getCostOf and
 * the confirmed action is PurchaseTreatmentRunnable, which heals with gems.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.ResourceCost;
import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.common.model.city.TreatmentTask;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.error.ActionConfirm;

class PurchaseTreatmentListener extends TapGestureListener {
	final HospitalTreatmentDialog dialog;

	PurchaseTreatmentListener(HospitalTreatmentDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onTap(InputEvent event, float x, float y) {
		// Nothing happens while the selector count is zero. Otherwise the cost of that many troops
		// of this id, at the city's treatment speed, is shown for confirmation.
		if (this.dialog.troopSelector.getCount() != 0) {
			ActionConfirm.confirmCash(ResourceCost.getCostOf(TreatmentTask.calculateCost(this.dialog.model, Troop.byId(this.dialog.troopIndex), this.dialog.troopSelector.getCount()), this.dialog.model.getTreatmentSpeed()),
					new PurchaseTreatmentRunnable(this));
		}
	}
}
