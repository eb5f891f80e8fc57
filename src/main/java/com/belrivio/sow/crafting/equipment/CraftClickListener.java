/*
 * Responds to a tap on the craft control. If the screen's current selection validates, it prices
 * the craft from the recipe's city-reduced cost and the city's craft speed, then asks the player
 * to confirm that cash amount before anything is crafted.
 */
package com.belrivio.sow.crafting.equipment;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.ResourceCost;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.error.ActionConfirm;

class CraftClickListener extends TapGestureListener {
    final EquipmentCraftScreen screen;

    CraftClickListener(EquipmentCraftScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        if (screen.validateSelection()) {
            ResourceCost reduced = screen.recipe.getReducedCost(screen.city);
            int speed = screen.city.getCraftSpeed();
            int cost = ResourceCost.getCostOf(reduced, speed);
            // The craft itself runs only inside the runnable, so nothing is submitted until the
            // player confirms the cash cost.
            ActionConfirm.confirmCash(cost, new CraftCompleteRunnable(this));
        }
    }
}
