/*
 * One-shot action that rebuilds the HUD; returning true ends it after a single act.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.Action;

class RefreshAction2 extends Action {
    final CityHud hud;

    RefreshAction2(CityHud hud) {
        this.hud = hud;
    }

    @Override
    public boolean act(float delta) {
        hud.refresh();
        return true;
    }
}
