/*
 * Tap handler that scrolls the world map back to the player's own city, reading the city's
 * position fresh on each tap.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.ui.input.TapGestureListener;

class MoveToMyCityListener extends TapGestureListener {

    final WorldMapTopPanel owner;

    MoveToMyCityListener(WorldMapTopPanel panel) {
        owner = panel;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        City city = PlayerActions.getCity();
        owner.mapController.scrollToCell(city.posX, city.posY);
    }
}
