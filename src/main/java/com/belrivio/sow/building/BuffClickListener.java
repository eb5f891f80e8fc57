/*
 * Forwards a tap on the HUD's buff button to CityHud.openBuffDialog, which opens the buff list on
 * the HUD's stage.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

class BuffClickListener extends TapGestureListener {
    final CityHud hud;

    BuffClickListener(CityHud hud) {
        this.hud = hud;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        hud.openBuffDialog();
    }
}
