/*
 * Opens the same buff list dialog as the buff button, through CityHud.openBuffDialog, when the
 * city protection button is tapped.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

class ProtectionClickListener extends TapGestureListener {
    final CityHud hud;

    ProtectionClickListener(CityHud hud) {
        this.hud = hud;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        hud.openBuffDialog();
    }
}
