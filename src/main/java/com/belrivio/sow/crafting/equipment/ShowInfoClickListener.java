/*
 * On tap, wraps the player's current craft in a CraftAction and sets it as the task of a new
 * SpeedUpDialog. The dialog is shown on the forge page's stage.
 */
package com.belrivio.sow.crafting.equipment;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.gameplay.action.CraftAction;
import com.belrivio.sow.ui.dialog.SpeedUpDialog;
import com.belrivio.sow.ui.input.TapGestureListener;

class ShowInfoClickListener extends TapGestureListener {
    final EquipmentForgePage owner;

    ShowInfoClickListener(EquipmentForgePage owner) {
        this.owner = owner;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // Show dialog and apply speedup to craft task
        SpeedUpDialog d = new SpeedUpDialog();
        d.setTask(new CraftAction(owner.playerModel.getCraft()));
        d.show(owner.getStage());
    } // End of ShowInfoClickListener.onTap()
} // End of ShowInfoClickListener.class
