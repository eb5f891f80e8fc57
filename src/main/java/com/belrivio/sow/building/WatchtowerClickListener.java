/*
 * Click handler with press dimming on the target actor. It opens the watchtower through
 * Navigator.addBuildingOfType with count 1 only when the player's city has at least one
 * watchtower; otherwise the click does nothing.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.BuildingType;
import com.belrivio.sow.ui.actions.Navigator;
import com.belrivio.sow.ui.input.PressDimListener;

class WatchtowerClickListener extends PressDimListener {
    public WatchtowerClickListener(CityHud hud, Actor target) {
        super(target);
        owner = hud;
    }

    final CityHud owner;

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (PlayerActions.getCity().getBuildingCount(BuildingType.WATCHTOWER) > 0) {
            Navigator.addBuildingOfType(PlayerActions.getCity(), BuildingType.WATCHTOWER, 1);
        }
    }
}
