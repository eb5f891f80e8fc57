/*
 * Scrolled widget sized from the map. Its width is tileWidth times the map width, so 64 by 100
 * gives 6400. Its height is tileHeight times the map height plus five extra rows.
 */
package com.belrivio.sow.map.layer;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.belrivio.sow.GameServices;

class MapContent extends WidgetGroup {
    final MapView2 view;

    MapContent(MapView2 view) {
        this.view = view;
    }

    @Override
    public float getPrefWidth() {
        return view.grid.tileWidth * GameServices.getTaskManager().getMap().getWidth();
    }

    @Override
    public float getPrefHeight() {
        return view.grid.tileHeight * (GameServices.getTaskManager().getMap().getHeight() + 5);
    }
}
