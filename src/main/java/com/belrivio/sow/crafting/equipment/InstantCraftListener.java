/*
 * Buys an instant craft on tap. If validateSelection passes, it prices the recipe's reduced cost
 * at the city's craft speed through ResourceCost.priceOf. It then hands that price and an
 * InstantCraftRunnable to ActionConfirm.confirmCash. If validation fails, only the screen's alert
 * appears.
 */
package com.belrivio.sow.crafting.equipment;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.ResourceCost;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.error.ActionConfirm;

class InstantCraftListener extends TapGestureListener {
    final EquipmentCraftScreen owner;

    InstantCraftListener(EquipmentCraftScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // Validate selection
        if(owner.validateSelection()) {
            int cost = ResourceCost.priceOf(
                    owner.recipe.getReducedCost(owner.city),
                    owner.city.getCraftSpeed());

            // Confirm the cash payment before crafting
            ActionConfirm.confirmCash(cost, new InstantCraftRunnable(this));
        }

    }
}
