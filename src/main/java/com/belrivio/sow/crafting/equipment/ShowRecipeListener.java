/*
 * Handles a tap on the craft screen's recipe info control. It opens a dialog bound to the current
 * recipe and the currently selected quality, so it reflects whatever quality SelectSlotListener
 * last set.
 */
package com.belrivio.sow.crafting.equipment;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.dialog.RandomModDialog;
import com.belrivio.sow.ui.input.TapGestureListener;

class ShowRecipeListener extends TapGestureListener {
    final EquipmentCraftScreen page;

    ShowRecipeListener(EquipmentCraftScreen equipmentCraftScreen) {
        this.page = equipmentCraftScreen;
    }

    @Override
    public void onTap(InputEvent event, float x ,float y) {
        RandomModDialog dlg = new RandomModDialog();
        dlg.bind(page.recipe, page.quality);
        dlg.show(page.getStage());
    }

}
