/*
 * Confirmed action for the gem purchase: it heals the selected count of the panel's troop id,
 * reading the count when the confirmation runs.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.alliance3.PlayerActions;

class PurchaseTreatmentRunnable implements Runnable {
	final PurchaseTreatmentListener listener;

	PurchaseTreatmentRunnable(PurchaseTreatmentListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		PlayerActions.healTroopsWithGems(this.listener.dialog.troopIndex, this.listener.dialog.troopSelector.getCount());
	}
}
