/*
 * Performs the cash craft for the owning listener's screen. It then re-runs the screen's
 * initialize, which reloads the player and city, picks ingredients again and rebuilds the UI.
 */
package com.belrivio.sow.crafting.equipment;

import com.belrivio.sow.alliance3.PlayerActions;

class InstantCraftRunnable implements Runnable {
    final InstantCraftListener owner;

    InstantCraftRunnable(InstantCraftListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PlayerActions.craftEquipmentWithCash(
                owner.owner.recipe, owner.owner.ingredientIds);
        owner.owner.initialize();
    }
}
