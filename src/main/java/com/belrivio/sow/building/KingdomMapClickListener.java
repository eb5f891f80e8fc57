/*
 * On tap, asks PlayerActions for kingdom data; the map opens later in MapOpenCallback, which is
 * given the HUD's stage.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.ui.input.TapGestureListener;

class KingdomMapClickListener extends TapGestureListener {
    final CityHud hud;

    KingdomMapClickListener(CityHud hud) {
        this.hud = hud;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        var callback = new MapOpenCallback(this, hud.getStage());
        PlayerActions.fetchKingdomData(callback);
    }
}
