/*
 * On each tap, builds and sets up a new EventTab and adds it to the HUD's stage, so every tap adds
 * another instance.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance2.EventTab;
import com.belrivio.sow.ui.input.TapGestureListener;

class OpenDialogListener extends TapGestureListener {
    final CityHud owner;

    OpenDialogListener(CityHud hud) {
        owner = hud;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {

        // open the event dialog
        EventTab view = new EventTab();
        view.setup();
        owner.getStage().addActor(view);
    }
}
