/*
 * Draws a translucent, repeating background image over the visible part of the map, in blocks of
 * eight tiles on each axis. draw snaps the visible tile range to block boundaries. map.tileToStage
 * then turns each block corner into the stage position in map.screenPos, and the cached image is
 * drawn there at a fixed size multiplied by map.scale.
 */
package com.belrivio.sow.map.layer;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.belrivio.sow.visual.TextureCache;

public class BackgroundLayer implements MapLayer {
    private final int tileWidth = 8;
    private final int tileHeight = 8;

    private MapView map;

    public BackgroundLayer(MapView map) {
        this.map = map;
    }

    @Override
    public void draw(Batch batch) {
        //calculate first tile and last tile
        int f1 = map.visibleTiles.x;
        int f2 = map.visibleTiles.y;

        // Rounds down to a multiple of 8, so the first block starts at or before the view edge: x
        // = 13 gives 13 - 5 = 8. For negative values Java's % keeps the sign, so -3 becomes 0.
        f1 = f1 - f1 % tileWidth;
        f2 = f2 - f2 % tileHeight;

        int l1 = map.visibleTiles.x + map.visibleTiles.width;
        int l2 = map.visibleTiles.y + map.visibleTiles.height;

        l1 = l1 - l1 % tileWidth;
        l2 = l2 - l2 % tileHeight;

        // draw tiles
        Texture texture;
        // The batch colour applies to every draw that follows, so it is set back to opaque white
        // afterwards; otherwise later layers that share the batch would also be drawn at 0.4
        // alpha.
        batch.setColor(1, 1, 1, 0.4f);
        for (int i = f1; i <= l1; i += tileWidth) {
            for (int j = f2; j <= l2 + 1; j += tileHeight) {
                map.tileToStage(i, j);
                texture = TextureCache.getTexture("images/etc/bg_b.png");
                if(texture != null) {
                    batch.draw(texture, map.screenPos.x, map.screenPos.y, 90 * 8 * map.scale, 90 * 4 * map.scale);
                }
            }
        }
        batch.setColor(1, 1, 1, 1);

    }

}
