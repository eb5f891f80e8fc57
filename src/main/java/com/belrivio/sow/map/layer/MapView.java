/*
 * Holds the shared view state of the map: sizes scaled from fixed base values, the visible pixel
 * and tile ranges, animation clocks and one reused screen position. setScale must run before
 * updateViewport and the tile conversions, because they divide or multiply by tileWidth and
 * tileHeight. tileToStage and setScreenPos overwrite screenPos, and callers read it immediately,
 * before the next conversion.
 */
package com.belrivio.sow.map.layer;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.gameplay.HitBox;

public class MapView {
    public float scale;
    public float tileWidth;
    public float tileHeight;
    public float cityWidth;
    public float cityHeight;
    public float markerWidth;
    public float markerHeight;
    public float iconWidth;
    public float iconHeight;
    public float markWidth;
    public float markHeight;
    public float labelWidth;
    public float labelHeight;
    public float bobOffset;
    public float elapsedTime;
    public float bannerWidth;
    public float bannerHeight;
    public float monsterWidth;
    public float monsterHeight;
    public float stateTime;

    private WidgetGroup group;

    public Vector2 screenPos;
    public Vector2 cornerPos;
    public Vector2 originPos;
    public HitBox visibleTiles;
    public HitBox visibleRegion;

    public MapView(WidgetGroup group) {
        this.group = group;
        this.screenPos = new Vector2();
        this.cornerPos = new Vector2();
        this.originPos = new Vector2();
        this.visibleTiles = new HitBox();
        this.visibleRegion = new HitBox();
    }

    /**
     * Maps the stage rectangle from (0, 0) to (width, height) into the group's local pixels, then
     * turns it into a tile range padded by one tile on each side. At scale 1, with originPos.x 200
     * and cornerPos.x 1000, columns 2 to 11 are found. The range is then widened to start at 1
     * with width 11 and capped so it ends at the map width. The start never drops below 1.
     */
    public void updateViewport(float width, float height) {
        //calculate our view - first calculate our view bounding box
        group.parentToLocalCoordinates(originPos.set(0, 0));
        group.parentToLocalCoordinates(cornerPos.set(width, height));
        visibleRegion.x = (int) originPos.x;
        visibleRegion.width = (int) (cornerPos.x - originPos.x + 1);
        visibleRegion.y = (int) originPos.y;
        visibleRegion.height = (int) (cornerPos.y - originPos.y + 1);

        //now calculate visible tiles
        visibleTiles.x = (int) (originPos.x / tileWidth);
        visibleTiles.y = (int) (originPos.y / tileHeight);
        visibleTiles.width = (int) (cornerPos.x / tileWidth) - visibleTiles.x;
        visibleTiles.height = (int) (cornerPos.y / tileHeight) - visibleTiles.y;
        visibleTiles.x = Math.max(1, visibleTiles.x - 1);
        visibleTiles.y = Math.max(1, visibleTiles.y - 1);
        visibleTiles.width = Math.min(GameServices.getTaskManager().getMap().getWidth() - visibleTiles.x, visibleTiles.width + 2);
        visibleTiles.height = Math.min(GameServices.getTaskManager().getMap().getHeight() - visibleTiles.y, visibleTiles.height + 2);

        // when the view reaches the top edge, cover two extra rows
        if(visibleTiles.y + visibleTiles.height == GameServices.getTaskManager().getMap().getHeight()) {
            visibleTiles.height += 2;
        }
    }

    /**
     * bobOffset falls by 10 / 0.3, about 33.3, per second and serves as a rotation in degrees,
     * while elapsedTime just accumulates seconds.
     */
    public void tick(float deltaTime) {
        bobOffset -= 10 * deltaTime / 0.3f;
        elapsedTime += deltaTime;
    }

    /**
     * Base sizes are for scale 1; at scale 0.5 a tile becomes 45 by 22.5.
     */
    public void setScale(float scale) {
        this.scale = scale;
        this.tileWidth = 90 * scale;
        this.tileHeight = 45 * scale;

        this.cityWidth = 125 * scale;
        this.cityHeight = 216 * scale;

        this.markerWidth = 22 * scale;
        this.markerHeight = 22 * scale;

        this.iconWidth = 94 * scale;
        this.iconHeight = 92 * scale;
        this.markWidth = 74 * scale;
        this.markHeight = 74 * scale;
        this.labelWidth = 80 * scale;
        this.labelHeight = 50 * scale;

        this.bannerWidth = 148 * scale;
        this.bannerHeight = 81 * scale;

        this.monsterWidth = 124 * scale;
        this.monsterHeight = 110 * scale;
    }

    public float tileXToPixel(int posX) {
        return posX * tileWidth;
    }

    public float tileYToPixel(int posY) {
        return posY * tileHeight;
    }

    /**
     * Tile (3, 4) at scale 1 becomes local pixel (270, 180) before the conversion to stage
     * coordinates.
     */
    public void tileToStage(int posX, int posY) {
        this.screenPos.set(posX * tileWidth, posY * tileHeight);
        group.localToStageCoordinates(this.screenPos);
    }

    /**
     * Same as tileToStage, but takes group-local pixels such as those MarchUnit computes.
     */
    public void setScreenPos(float x, float y) {
        this.screenPos.set(x, y);
        group.localToStageCoordinates(this.screenPos);
    }
}
