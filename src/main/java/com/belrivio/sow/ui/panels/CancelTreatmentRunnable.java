/*
 * Runs after the player confirms in CancelTreatmentListener's dialog, and sends the
 * cancel-treatment action.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.alliance3.PlayerActions;

class CancelTreatmentRunnable implements Runnable {
	final CancelTreatmentListener listener;

	CancelTreatmentRunnable(CancelTreatmentListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		PlayerActions.cancelTreatment();
	}
}
