/*
 * On each tap, opens a tile info dialog for the given tile, bound to the player's current city, on
 * the stage held by the owning HighlightCitiesStep. It does not finish that step itself.
 */
package com.belrivio.sow.tutorial.steps;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.monster.dialog.TileInfoDialog;
import com.belrivio.sow.ui.input.TapGestureListener;

class ShowDetailsListener extends TapGestureListener {
    final HighlightCitiesStep step;
    final Tile tile;

    ShowDetailsListener(HighlightCitiesStep step, Tile tile) {
        this.step = step;
        this.tile = tile;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        new TileInfoDialog().bind(PlayerActions.getCity(), tile, false).show(step.stage);
    }
}
