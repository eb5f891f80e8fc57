/*
 * On tap, opens an EquipmentCraftScreen for the recipe of the player's current craft. The forge
 * page's root serves as the screen's panel, and the screen is pushed onto the forge page's
 * lifecycle.
 */
package com.belrivio.sow.crafting.equipment;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

class OpenCraftClickListener extends TapGestureListener {
    final EquipmentForgePage owner;

    OpenCraftClickListener(EquipmentForgePage owner) {
        this.owner = owner;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // Open equipment craft page
        EquipmentCraftScreen transition = new EquipmentCraftScreen();
        transition.init(owner.playerModel.getCraft().getRecipe(), owner.root);
        owner.getLifecycle().pushPage(transition);
    } // End of OpenCraftClickListener.onTap()
} // End of OpenCraftClickListener.class
