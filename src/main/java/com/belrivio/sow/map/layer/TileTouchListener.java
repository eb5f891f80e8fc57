/*
 * Turns a tap on the map content into a tile selection. Taps are ignored in the capture phase,
 * while a target is selected, or until the fling pause ends. Dividing by tile size gives a
 * candidate cell, then a diagonal through it decides between that cell and a neighbour. When
 * column and row parity match, the diagonal runs from top-left to bottom-right; otherwise it runs
 * the other way.
 */
package com.belrivio.sow.map.layer;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.ui.input.TapGestureListener;

class TileTouchListener extends TapGestureListener {
    final MapView2 view;

    TileTouchListener(MapView2 view) {
        this.view = view;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // Ignore capture-phase events, taps while a target is selected and taps right after a fling
        if (event.isCapture())
            return;
        if (view.selector.getTarget() != null)
            return;
        if (!view.idle)
            return;

        int column = (int) (x / view.grid.tileWidth);
        int row = (int) (y / view.grid.tileHeight);
        float baseX = view.grid.tileXToPixel(column);
        float baseY = view.grid.tileYToPixel(row);

        // Choose target tile depending on exact halfed coordinate
        if (column % 2 == row % 2) {
            if (y - baseY < view.grid.tileHeight - (x - baseX) * (view.grid.tileHeight / view.grid.tileWidth))
                ;
            else {
                column += 1;
                row += 1;
            }
        } else {
            if ((x - baseX) * (view.grid.tileHeight / view.grid.tileWidth) < y - baseY)
                row += 1;
            else
                column += 1;
        }

        // If no tile is returned, nothing is selected.
        Tile tile = GameServices.getTaskManager().getOrLoadTile(column, row);
        if (tile != null) {
            view.selector.setTarget(tile);
        }
    }
}
