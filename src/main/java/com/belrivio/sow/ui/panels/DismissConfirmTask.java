/*
 * Runs after the player confirms dismissing a minister: it removes that hero from the minister
 * role, then rebuilds the owning minister panel so every slot reflects the change.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.equipment.Hero;

class DismissConfirmTask implements Runnable
{
	final DismissMinisterListener listener;
	final Hero hero;

	DismissConfirmTask(DismissMinisterListener listener, Hero hero) {
		this.listener = listener;
		this.hero = hero;
	}

	@Override
	public void run()
	{
		PlayerActions.removeMinister(this.hero);
		this.listener.panel.refresh();
	}
}
