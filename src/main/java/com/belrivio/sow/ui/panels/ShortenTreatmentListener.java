/*
 * Opens a speed-up dialog for the city's current treatment, wrapped in a TreatmentAction and added
 * directly to the hospital panel's stage.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.gameplay.action.TreatmentAction;
import com.belrivio.sow.ui.dialog.SpeedUpDialog;
import com.belrivio.sow.ui.input.TapGestureListener;

class ShortenTreatmentListener extends TapGestureListener {
	final HospitalTreatmentDialog dialog;

	ShortenTreatmentListener(HospitalTreatmentDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onTap(InputEvent event, float x, float y) {
		SpeedUpDialog speedUpDialog = new SpeedUpDialog();
		// The TreatmentAction is built from model.treatment at tap time, so it reflects the
		// treatment active then.
		speedUpDialog.setTask(new TreatmentAction(this.dialog.model.treatment));
		this.dialog.getStage().addActor(speedUpDialog);
	}
}
