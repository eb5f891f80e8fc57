/*
 * Runs once the cash cost is confirmed: it submits the recipe with the chosen ingredient ids, then
 * reinitializes the craft screen.
 */
package com.belrivio.sow.crafting.equipment;

import com.belrivio.sow.alliance3.PlayerActions;

class CraftCompleteRunnable implements Runnable {
    final CraftClickListener outer;

    CraftCompleteRunnable(CraftClickListener craftClickListener) {
        outer=craftClickListener;
    }

    @Override
    public void run() {
        PlayerActions.craftEquipmentWithItems(outer.screen.recipe,outer.screen.ingredientIds);
        outer.screen.initialize();
    }
}
