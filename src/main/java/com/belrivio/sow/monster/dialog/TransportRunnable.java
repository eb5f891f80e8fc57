/*
 * Confirm callback that sends a resource transport with the load's hero, troops and cargo to the
 * tile of the transport listener's dialog.
 */
package com.belrivio.sow.monster.dialog;

import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.gameplay.TroopLoad;

class TransportRunnable implements Runnable {
    final TransportSelectAction action;
    final TroopLoad load;

    TransportRunnable(TransportSelectAction action, TroopLoad load) {
        this.action = action;
        this.load = load;
    }

    @Override public void run() {
        PlayerActions.sendResourceTransport(load.getHero(),
                action.listener.dialog.tile,
                load.getTroopCounts(), load.getCargo());
    }
}
