/*
 * Asks the player to confirm cancelling the current treatment, and only on confirmation runs
 * CancelTreatmentRunnable, which sends the cancel request.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.input.TapGestureListener;

class CancelTreatmentListener extends TapGestureListener {
	final HospitalTreatmentDialog dialog;

	CancelTreatmentListener(HospitalTreatmentDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onTap(InputEvent event, float x, float y) {
		// The confirm dialog is shown on the treatment dialog's stage, so it appears over the
		// hospital panel.
		Dialog.confirm(TextManager.getText("ui", "treat.cancelTitle"), TextManager.getText("ui", "treat.cancelTroop"),
				new CancelTreatmentRunnable(this))
				.show(this.dialog.getStage());
	}
}
