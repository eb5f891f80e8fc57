/*
 * Draws the ground textures of the visible map in blocks of eight tiles, with overlay textures on
 * the rows that are multiples of ScreenScale.getTextureSizeSmall(). drawTiles snaps the visible
 * range to block boundaries and converts each block corner with map.tileToStage. loadTileTexture
 * turns the tile's key into a world_tile image path and fetches that texture. loadOverlayTexture
 * asks TextureCache for the overlay under the same key. Both loaders clamp coordinates to the last
 * row and column of the map.
 */
package com.belrivio.sow.map.layer;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.ScreenScale;
import com.belrivio.sow.visual.TextureCache;

import java.util.HashMap;

public class TileLayer implements MapLayer {
    private final int tileWidth = 8;
    private final int tileHeight = 8;

    private MapView map;

    /**
     * Maps a tile key to its formatted path, so String.format runs once per distinct key. Entries
     * are only ever added.
     */
    private HashMap<String, String> urlCache;

    public TileLayer(MapView map) {
        this.map = map;
        urlCache = new HashMap<>();
    }

    @Override
    public void draw(Batch batch) {
        drawTiles(batch);
    }

    private void drawTiles(Batch batch) {
        //calculate first tile and last tile
        int f1 = map.visibleTiles.x;
        int f2 = map.visibleTiles.y;

        // Rounds down to a multiple of 8, for example 13 to 8, so drawing starts at or before the
        // view edge.
        f1 = f1 - f1 % tileWidth;
        f2 = f2 - f2 % tileHeight;

        int l1 = map.visibleTiles.x + map.visibleTiles.width;
        int l2 = map.visibleTiles.y + map.visibleTiles.height;

        l1 = l1 - l1 % tileWidth;
        l2 = l2 - l2 % tileHeight;

        int w = GameServices.getTaskManager().getMap().getWidth();
        int h = GameServices.getTaskManager().getMap().getHeight();
        Texture texture;
        // draw tiles
        for (int i = f1; i <= l1; i += tileWidth) {
            for (int j = f2; j <= l2; j += tileHeight) {
                map.tileToStage(i, j);
                // A sticker row lies strictly between 0 and h and is a multiple of the small
                // texture size. If that size were 16, rows 16 and 32 would qualify, but row 0 and
                // row h always take the else branch.
                if(j > 0 && j < h && j%ScreenScale.getTextureSizeSmall() == 0) {
                    // on sticker rows, draw the tile row below, then the overlay texture
                    texture = loadTileTexture(i, j - 1);
                    if (texture != null) {
                        batch.draw(texture, map.screenPos.x, map.screenPos.y, texture.getWidth() * map.scale, texture.getHeight() * map.scale);
                    }
                    texture = loadOverlayTexture(i, j);
                    if (texture != null) {
                        batch.draw(texture, map.screenPos.x, map.screenPos.y, texture.getWidth() * map.scale, texture.getHeight() * map.scale);
                    }
                } else {
                    // Math.min caps j at h, and loadTileTexture then clamps h to h - 1.
                    texture = loadTileTexture(i, Math.min(h, j));
                    if (texture != null) {
                        batch.draw(texture, map.screenPos.x, map.screenPos.y, texture.getWidth() * map.scale, texture.getHeight() * map.scale);
                    }
                }
            }
        }

    }

    private Texture loadTileTexture(int x, int y) {
        int w = GameServices.getTaskManager().getMap().getWidth();
        int h = GameServices.getTaskManager().getMap().getHeight();
        // Only coordinates past the end are clamped: y = h becomes h - 1 and x = w becomes w - 1.
        if(y >= h) {
            y = h - 1;
        }
        if(x >= w) {
            x =  w - 1;
        }
        String id = GameServices.getTaskManager().getMap().tileAt(x, y).tileKey;

        // A null key yields no texture, and the caller skips the draw.
        if(id == null) {
            return null;
        } else {
            String url = urlCache.get(id);
            if(url == null) {
                // With key "k" the path is images_ext/map/world_tile/k.jpg.
                url = String.format("images_ext/map/world_tile/%s.jpg", id);
                urlCache.put(id, url);
            }
            return TextureCache.getTexture(url);
        }

    }

    private Texture loadOverlayTexture(int x, int y) {
        int w = GameServices.getTaskManager().getMap().getWidth();
        int h = GameServices.getTaskManager().getMap().getHeight();
        if(y >= h) {
            y = h - 1;
        }
        if(x >= w) {
            x =  w - 1;
        }
        return TextureCache.getOverlappedTexture(GameServices.getTaskManager().getMap().tileAt(x, y).tileKey);
    }

}
