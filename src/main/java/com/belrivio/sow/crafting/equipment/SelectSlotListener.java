/*
 * Handles a tap on a quality choice on the craft screen: it records that choice's index as the
 * screen's quality and rebuilds the screen to show it.
 */
package com.belrivio.sow.crafting.equipment;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

class SelectSlotListener extends TapGestureListener {

    final EquipmentCraftScreen page;
    private int slotIndex;

    public SelectSlotListener(EquipmentCraftScreen dialog, int index) {
        this.page = dialog;
        this.slotIndex=index;
    }

    @Override
    public void onTap(InputEvent event, float x,float y) {
        page.quality = slotIndex;
        page.buildUi();
    }
}
