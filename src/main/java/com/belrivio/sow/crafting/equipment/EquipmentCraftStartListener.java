/*
 * Starts a timed equipment craft on tap. If validateSelection passes, it sends the recipe and the
 * chosen ingredient ids to PlayerActions and then pops pages through refreshHost. If validation
 * fails, the screen's alert is the only effect.
 */
package com.belrivio.sow.crafting.equipment;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.ui.input.TapGestureListener;

class EquipmentCraftStartListener extends TapGestureListener {
    final EquipmentCraftScreen owner;

    EquipmentCraftStartListener(EquipmentCraftScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // Validate current selection
        if(owner.validateSelection()) {
            PlayerActions.startEquipmentCraft(
                    owner.recipe, owner.ingredientIds);
            owner.refreshHost();
        }
    }
}
