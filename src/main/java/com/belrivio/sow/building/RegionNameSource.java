/*
 * Formatter that supplies the region label text for the cell at the map's current center. format
 * records the center cell and its tile, and isEqual reports no change while both stay the same, so
 * a caller can skip reformatting.
 */
package com.belrivio.sow.building;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.model.tile.TileInfo;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.util.ValueFormatter;

class RegionNameSource implements ValueFormatter {

    final WorldMapTopPanel owner;
    private TileInfo region;
    private int x;
    private int y;

    RegionNameSource(WorldMapTopPanel worldMapTopPanel) {
        owner = worldMapTopPanel;
    }

    @Override
    public boolean isEqual(Object last, Object called) {
        int x1 = owner.mapController.getCenterColumn();
        int y1 = owner.mapController.getCenterRow();
        TileInfo region1 = GameServices.getTaskManager().getMap().tileAt(x1, y1);
        // A missing tile is never reported as unchanged.
        return region1 != null && region1 == region && this.x == x1 && this.y == y1;
    }

    @Override
    public String format(Object called) {
        x = owner.mapController.getCenterColumn();
        y = owner.mapController.getCenterRow();
        region = GameServices.getTaskManager().getMap().tileAt(x, y);

        // With no tile at the center, the text stays empty.
        String status = "";
        if (region != null) {
            status = TextManager.getText("ui", "world.region.normal", region.getRegionName(), x, y);
        }

        return status;
    }
}
