/*
 * Sends a site reinforcement with the selected hero and troops to the tile of the reinforce
 * listener's dialog; the base class then dismisses that dialog.
 */
package com.belrivio.sow.monster.dialog;

import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.gameplay.TroopLoad;

class ReinforceSelectAction extends ArmySelectAction {
    final ReinforceClickListener listener;

    ReinforceSelectAction(ReinforceClickListener listener) {
        super(listener.dialog);
        this.listener = listener;
    }

    @Override void onArmySelected(TroopLoad load) {
        PlayerActions.sendSiteReinforcement(load.getHero(), load.getTroopCounts(), listener.dialog.tile);
    }
}
