/*
 * Action attached by the hospital panel that recomputes the treatment cost from the current
 * selector count and passes it to the work buttons and the resource bar on each update, so both
 * follow the selector as it changes.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.action.IntervalAction;
import com.belrivio.sow.common.model.ResourceCost;
import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.common.model.city.TreatmentTask;

class TreatmentProgressAction extends IntervalAction {
	final HospitalTreatmentDialog dialog;

	TreatmentProgressAction(HospitalTreatmentDialog dialog) {
		super(0.2f, true);
		this.dialog = dialog;
	}

	@Override
	public boolean update(float dt) {
		// Uses the same test as buildLayout: the panel counts as treating only when the active
		// treatment is for its troop id.
		boolean treating = dialog.model.treatment.isActive() && dialog.model.treatment.troopId == dialog.troopIndex;
		Troop troop = Troop.byId(dialog.troopIndex);
		ResourceCost cost = TreatmentTask.calculateCost(dialog.model, troop, dialog.troopSelector.getCount());
		dialog.buttonPanel.updateWorkButtons(dialog.model.getPlayer(), cost, troop.getRequirement(), dialog.treatmentInfo.isAvailableFor(dialog.model), dialog.model.getTreatmentSpeed(), treating, "heal");
		dialog.resourceBar.update(dialog.model, cost);
		return false;
	}
}
