/*
 * One-shot action that rebuilds the HUD, run in CityHud after the promotion icon fades and hides.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.Action;

class RefreshDelayAction extends Action {
    final CityHud hud;

    RefreshDelayAction(CityHud hud) {
        this.hud = hud;
    }

    @Override
    public boolean act(float delta) {
        hud.refresh();
        return true;
    }
}
