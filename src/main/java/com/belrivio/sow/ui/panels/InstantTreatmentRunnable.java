/*
 * Confirmed action for instant treatment: it sends the troop id and the selector count as read
 * when the confirmation runs, not at tap time.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.alliance3.PlayerActions;

class InstantTreatmentRunnable implements Runnable {
	final InstantTreatmentListener listener;

	InstantTreatmentRunnable(InstantTreatmentListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		PlayerActions.healTroops(this.listener.dialog.troopIndex, this.listener.dialog.troopSelector.getCount());
	}
}
