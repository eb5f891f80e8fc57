/*
 * One-shot action queued after the wall click effect: it builds a defense panel for the player's
 * city and the wall's field id, then adds it to the wall's stage.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.alliance2.DefensePanel;

class SpawnPanelAction extends Action {

    final WallClickListener owner;

    SpawnPanelAction(WallClickListener wallClickListener) {
        owner = wallClickListener;
    }

    @Override
    public boolean act(float delta) {
        DefensePanel panel =new DefensePanel();
        panel.setup(PlayerActions.getCity(), owner.owner.buildingInfo.id);
        owner.owner.getStage().addActor(panel);
        return true;
    }
}
