/*
 * Receives the troop selection for a scout and sends the selected hero to the ScoutListener's
 * tile; the dialog goes to the base handler.
 */
package com.belrivio.sow.monster.dialog;

import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.gameplay.TroopLoad;
import com.belrivio.sow.pane.Dialog;

class ScoutResultCallback extends ArmySelectHandler {
	final ScoutListener owner;

	ScoutResultCallback(ScoutListener owner, Dialog dialog) {
		super(dialog);
		this.owner = owner;
	}

	@Override
	void onArmySelected(TroopLoad result) {
		PlayerActions.sendScout(result.getHero(), owner.tile);
	}
}
