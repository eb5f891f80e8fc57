/*
 * On tap, creates an EquipmentTypeListPage, initializes it with the forge page's root, and pushes
 * it onto the forge page's lifecycle.
 */
package com.belrivio.sow.crafting.equipment;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

class OpenPanelClickListener extends TapGestureListener {
    final EquipmentForgePage owner;

    OpenPanelClickListener(EquipmentForgePage owner) {
        this.owner = owner;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // Show equipment selection page
        EquipmentTypeListPage page = new EquipmentTypeListPage();
        page.init(owner.root);
        owner.getLifecycle().pushPage(page);
    } // End of OpenPanelClickListener.onTap()
} // End of OpenPanelClickListener.class
