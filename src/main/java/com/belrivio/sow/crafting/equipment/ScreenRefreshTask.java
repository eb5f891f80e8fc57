/*
 * On run, cancels the current craft through PlayerActions, then re-initializes the owning
 * listener's page with the lifecycle's current page.
 */
package com.belrivio.sow.crafting.equipment;

import com.belrivio.sow.alliance3.PlayerActions;

class ScreenRefreshTask implements Runnable {
    final CraftCancelListener owner;

    ScreenRefreshTask(CraftCancelListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PlayerActions.cancelCraft();
        owner.page.init(owner.page.getLifecycle().getPage());
    }
}
