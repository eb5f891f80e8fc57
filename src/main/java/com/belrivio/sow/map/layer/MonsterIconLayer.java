/*
 * Draws the sprite of each loaded land tile in the visible range. It works from the highest row
 * down to the lowest, so rows drawn later are painted over earlier ones. Each column and row
 * passes TileCheck.isLandTile, the tile is loaded through the task manager, and its sprite name is
 * resolved in TextureCache. computeIconX and computeIconY then shift the drawn sprite from the
 * stage position according to the tile type.
 */
package com.belrivio.sow.map.layer;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.common.model.tile.TileType;
import com.belrivio.sow.error.TileCheck;
import com.belrivio.sow.visual.TextureCache;

public class MonsterIconLayer implements MapLayer {

    private MapView map;

    public MonsterIconLayer(MapView map) {
        this.map = map;
    }

    @Override
    public void draw(Batch batch) {
        // Draw tile icons row by row from top to bottom
        for (int row = map.visibleTiles.y + map.visibleTiles.height; row >= map.visibleTiles.y; row--) {
            for (int col = map.visibleTiles.x; col <= map.visibleTiles.x + map.visibleTiles.width; col++) {
                if(TileCheck.isLandTile(col, row)) {
                    Tile tile = GameServices.getTaskManager().loadTile(col, row, false);
                    if(tile != null) {
                        String name = tile.getSpriteName();
                        if(name != null) {
                            Texture texture = TextureCache.getTexture(name);
                            if(texture != null) {
                                // tileToStage fills map.screenPos, which both compute methods
                                // read.
                                map.tileToStage(col - 1, row - 1); // offset by one tile on both axes
                                float x = computeIconX(tile, texture, map.screenPos.x);
                                float y = computeIconY(tile, texture, map.screenPos.y);
                                batch.draw(texture, x, y, texture.getWidth() * map.scale, texture.getHeight() * map.scale);
                            }
                        }
                    }
                }
            }
        }
    }

    private float computeIconX(Tile tile, Texture texture, float baseX) {
        // Monster icons are centred on an offset of 90 scaled units and other icons are
        // right-aligned to 170. For a texture 60 wide at scale 1, a monster lands at base + 60 and
        // anything else at base + 110.
        return tile.getDefinition().type == TileType.MONSTER ? baseX + (90 - texture.getWidth()/2) * map.scale : baseX + (170 - texture.getWidth()) * map.scale;
    }

    private float computeIconY(Tile tile, Texture texture, float baseY) {
        // getHeight()/2 is integer division, so a texture 61 high lowers a monster icon by 30 *
        // scale. Other icons are raised by 20 scaled units.
        return tile.getDefinition().type == TileType.MONSTER ? map.screenPos.y - texture.getHeight()/2 * map.scale : map.screenPos.y + 20 * map.scale;
    }

}
