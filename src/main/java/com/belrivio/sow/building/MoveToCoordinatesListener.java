/*
 * Tap handler that scrolls the world map to the column and row typed into the panel's two
 * coordinate fields.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

class MoveToCoordinatesListener extends TapGestureListener {

    final WorldMapTopPanel owner;

    MoveToCoordinatesListener(WorldMapTopPanel panel) {
        owner = panel;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // Non-numeric or empty input throws NumberFormatException, and the tap is then ignored,
        // leaving the map where it is.
        try {
            int x1 = Integer.parseInt(owner.inputX.getTextString());
            int y1 = Integer.parseInt(owner.inputY.getTextString());

            owner.mapController.scrollToCell(x1, y1);
        }catch (NumberFormatException nfe) {}
    }
}
