/*
 * Passes the player's current city and the owning BuildingActor's id to Navigator.addBuilding,
 * then finishes on its first act call.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.ui.actions.Navigator;

class DispatchAction extends Action {
    final BuildingActor owner;

    DispatchAction(BuildingActor owner) {
        this.owner = owner;
    }

    @Override
    public boolean act(float delta) {
        Navigator.addBuilding(PlayerActions.getCity(), owner.getId());
        return true;
    }
}
