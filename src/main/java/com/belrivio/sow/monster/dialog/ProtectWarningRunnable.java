/*
 * Confirm callback for the owned-tile attack warning. It sends the attack with the held load, then
 * stores the opt-out so AttackSelectAction skips the warning next time.
 */
package com.belrivio.sow.monster.dialog;

import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.gameplay.TroopLoad;
import com.belrivio.sow.net.PrefsStore;

class ProtectWarningRunnable implements Runnable {
    final AttackSelectAction action;
    final TroopLoad load;

    ProtectWarningRunnable(AttackSelectAction action, TroopLoad load) {
        this.action = action;
        this.load = load;
    }

    @Override public void run() {
        PlayerActions.sendAttack(load.getHero(), load.getTroopCounts(), action.listener.tile);
        PrefsStore.setUnableProtectionWarning();
    }
}
