/*
 * Draws boundary strips across the visible map. Horizontal lines sit at every multiple of
 * ScreenScale.getTextureSizeSmall() in tile rows, and vertical lines at every multiple of
 * getTextureSizeLarge() in tile columns. For each line that overlaps the pixel area between
 * map.originPos and map.cornerPos, pieces are repeated along it at a fixed step. isBoundaryRow
 * picks one of two textures for each piece, and map.setScreenPos turns the pixel position into
 * map.screenPos before drawing.
 */
package com.belrivio.sow.map.layer;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.ScreenScale;
import com.belrivio.sow.visual.TextureCache;

public class BoundaryLayer implements MapLayer {

    private MapView map;

    public BoundaryLayer(MapView map) {
        this.map = map;
    }

    @Override
    public void draw(Batch batch) {
        drawBoundaries(batch);
    }

    private void drawBoundaries(Batch batch) {
        int w = GameServices.getTaskManager().getMap().getWidth();
        int h = GameServices.getTaskManager().getMap().getHeight();
        // bw is the step between pieces: the banner width less 2 * scale. hw snaps the origin x
        // down to a multiple of bw and ow snaps the corner x up. With bw = 100, origin 250 and
        // corner 430, pieces run from 200 to 500.
        float bw = map.bannerWidth - 2 * map.scale;
        float hw = (int)(map.originPos.x/bw)*bw;
        float ow = (int)(map.cornerPos.x/bw +1)*bw;

        Texture texture;

        // draw horizontal boundaries
        for(int i=ScreenScale.getTextureSizeSmall(); i<h; i+=ScreenScale.getTextureSizeSmall()) {
            float y = map.tileYToPixel(i) - map.bannerHeight/2;
            // A line is drawn when its top edge or its bottom edge lies within the visible y
            // range.
            if(map.originPos.y <= y && y <= map.cornerPos.y
                    || map.originPos.y <= y+ map.bannerHeight && y+ map.bannerHeight <= map.cornerPos.y) {
                for(float x = hw; x <= ow; x += bw) {
                        texture = horizontalBoundaryTexture(x, y);
                        map.setScreenPos(x, y);
                        batch.draw(texture, map.screenPos.x, map.screenPos.y, texture.getWidth() * map.scale, texture.getHeight() * map.scale);
                }
            }
        }

        // draw vertical boundaries
        bw = map.monsterHeight - 14 * map.scale;
        // The vertical pass reuses bw, hw and ow along y, using a step of monsterHeight less 14 *
        // scale.
        hw = (int)(map.originPos.y/bw)*bw;
        ow = (int)(map.cornerPos.y/bw +1)*bw;

        for(int i=ScreenScale.getTextureSizeLarge(); i<w; i+=ScreenScale.getTextureSizeLarge()) {
            // Subtracting half of monsterWidth centres the strip on the column boundary.
            float x = map.tileXToPixel(i) - map.monsterWidth/2;
            if(map.originPos.x <= x && x <= map.cornerPos.x
                    || map.originPos.x <= x+ map.monsterWidth && x+ map.monsterWidth <= map.cornerPos.x) {
                for(float y = hw; y <= ow; y += bw) {
                    texture = verticalBoundaryTexture(x, y);
                    map.setScreenPos(x, y);
                    batch.draw(texture, map.screenPos.x, map.screenPos.y, texture.getWidth() * map.scale, texture.getHeight() * map.scale);
                }
            }
        }
    }

    /**
     * Exactly one index in each block of 20 matches, and it moves back by one per block: 2 gives
     * (2 + 0) % 20 = 2, which is true; 21 gives 1 + 1 = 2, true; 22 gives 3, false; 40 gives 0 + 2
     * = 2, true.
     */
    private boolean isBoundaryRow(int row) {
        return (row%20 + row/20)%20 == 2;
    }

    private Texture horizontalBoundaryTexture(float x, float y) {
        // The index is the pixel x divided by the full bannerWidth, not by the step bw.
        return isBoundaryRow((int)(x/ map.bannerWidth)) ? TextureCache.getTexture("images_ext/map/boundary/horizontal2.png") : TextureCache.getTexture("images_ext/map/boundary/horizontal1.png");
    }

    private Texture verticalBoundaryTexture(float x, float y) {
        return isBoundaryRow((int)(y/ map.monsterHeight)) ? TextureCache.getTexture("images_ext/map/boundary/vertical2.png") : TextureCache.getTexture("images_ext/map/boundary/vertical1.png");
    }

}
