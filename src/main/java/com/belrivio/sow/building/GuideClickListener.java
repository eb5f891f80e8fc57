package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.services.Services;
import com.belrivio.sow.ui.input.TapGestureListener;

class GuideClickListener extends TapGestureListener {
    final CityHud hud;

    GuideClickListener(CityHud hud) {
        this.hud = hud;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // Opens the Galdano menu through Services, and HUD state stays unchanged.
        Services.galdanoHandler.openGaldanoMenu();
    }
}
