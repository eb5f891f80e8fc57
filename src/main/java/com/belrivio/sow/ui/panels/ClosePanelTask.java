/*
 * Runnable that adds the owner screen's hero through PlayerActions, then asks the owner's
 * lifecycle to dismiss, in that order.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.alliance3.PlayerActions;

class ClosePanelTask implements Runnable {
    final HeroDetailScreen owner;

    ClosePanelTask(HeroDetailScreen owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PlayerActions.addHero(owner.hero);
        owner.getLifecycle().tryDismiss();
    }
}
