/*
 * Draws the terrain and tile sprites for every visible tile back to front, with looping animations
 * and effects layered around them. The constructor loads fixed looping animations at 0.1 s per
 * frame. Monster animations are built on first use and cached by image key. draw places each
 * sprite with view.tileToStage, which overwrites the shared view.screenPos, and then reads that
 * position back, so each draw call must follow its own tileToStage. drawWonderEffects draws behind
 * the tile texture and drawOverlayEffects in front of it, and every animation frame is chosen by
 * view.stateTime.
 */
package com.belrivio.sow.map.layer;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.tile.MonsterState;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.common.model.tile.Tile2;
import com.belrivio.sow.common.model.tile.TileType;
import com.belrivio.sow.common.model.tile.WonderState;
import com.belrivio.sow.error.TileCheck;
import com.belrivio.sow.util.GameClock;
import com.belrivio.sow.visual.TextureCache;

import java.util.HashMap;

public class MapAnimator implements MapLayer {
    private MapView view;

    private Animation<TextureRegion> pulseAnimation;
    private Animation<TextureRegion> shieldBackAnimation;
    private Animation<TextureRegion> shieldFrontAnimation;
    private Animation<TextureRegion> normalWonderAnimation;
    private Animation<TextureRegion> contestingWonderAnimation;
    private Animation<TextureRegion> destroyAnimation;
    private HashMap<String, Animation<TextureRegion>> monsterAnimations;

    public MapAnimator(MapView view) {
        this.view = view;

        // loadFrames formats each index into the pattern, so 20 frames read mycity_00.png through
        // mycity_19.png.
        pulseAnimation = new Animation(0.1f, loadFrames("images_ext/ani/mycity/mycity_%02d.png", 20));
        pulseAnimation.setPlayMode(Animation.PlayMode.LOOP);

        // This pattern pads with a literal 0 rather than a field width, so 8 frames give
        // shield_back_00.png to shield_back_07.png.
        shieldBackAnimation = new Animation(0.1f, loadFrames("images_ext/ani/shield/shield_back_0%d.png", 8));
        shieldBackAnimation.setPlayMode(Animation.PlayMode.LOOP);

        shieldFrontAnimation = new Animation(0.1f, loadFrames("images_ext/ani/shield/shield_front_0%d.png", 8));
        shieldFrontAnimation.setPlayMode(Animation.PlayMode.LOOP);

        normalWonderAnimation = new Animation(0.1f, loadFrames("images_ext/ani/wonder/normal_%02d.png", 20));
        normalWonderAnimation.setPlayMode(Animation.PlayMode.LOOP);

        contestingWonderAnimation = new Animation(0.1f, loadFrames("images_ext/ani/wonder/contesting_%02d.png", 20));
        contestingWonderAnimation.setPlayMode(Animation.PlayMode.LOOP);

        destroyAnimation = new Animation(0.1f, loadFrames("images_ext/ani/destroy/destroy_%02d.png", 10));
        destroyAnimation.setPlayMode(Animation.PlayMode.LOOP);

        // Filled by getMonsterAnimation, one entry per image key, and never cleared.
        monsterAnimations = new HashMap<String, Animation<TextureRegion>>();
    }

    /**
     * Uses the carcass animation while the monster is REWARDING and otherwise the one named by the
     * definition's imageKey, loading each only once. The %% escape makes the formatted string a
     * pattern itself: for a key k it yields images_ext/ani/monster/k/k_%02d.png, which loadFrames
     * expands to k_00 through k_09.
     */
    private Animation<TextureRegion> getMonsterAnimation(Tile tile) {
        Tile2 thisTile = tile.getDefinition();
        String image = (tile.getOrCreateMonster().getState() == MonsterState.REWARDING) ? "carcass" : thisTile.imageKey;
        Animation<TextureRegion> a = monsterAnimations.get(image);
        if(null == a) {
            String res = String.format("images_ext/ani/monster/%s/%s_%%02d.png", image, image);
            a = new Animation(0.1f, loadFrames(res, 10));
            a.setPlayMode(Animation.PlayMode.LOOP);
            monsterAnimations.put(image, a);
        }
        return a;
    }

    /**
     * Builds one region for each index from 0 to size-1 by formatting the index into the pattern
     * and asking TextureCache for that name.
     */
    private TextureRegion[] loadFrames(String patern, int size) {
        TextureRegion[] rez = new TextureRegion[size];
        for (int i = 0; i < rez.length; i++) {
            rez[i] = TextureCache.getRegion(String.format(patern, i));
        }
        return rez;
    }

    @Override
    public void draw(Batch batch) {
        // Rows run from the top of the visible range downward and columns left to right, so tiles
        // with smaller j are drawn later and overlap those behind them. Both bounds are inclusive,
        // and the range may reach past the map, which the check below filters out.
        for (int j = view.visibleTiles.y + view.visibleTiles.height; j >= view.visibleTiles.y; j--) {
            for (int i = view.visibleTiles.x; i <= view.visibleTiles.x + view.visibleTiles.width; i++) {
                //draw all of the map one by one, keep isometric order
                Texture c = null;
                if(i >= 0 && i < GameServices.getTaskManager().getMap().getWidth() && j >= 0 && j < GameServices.getTaskManager().getMap().getHeight() &&
                        TileCheck.isLandTile(i, j)) {
                    Tile tile = GameServices.getTaskManager().loadTile(i, j, false);
                    // With no loaded tile, the plain image for the map id at this position is
                    // drawn instead, and nothing is drawn when there is no path or texture.
                    if(tile == null) {
                        String path = Tile.imageForDefinition(GameServices.getTaskManager().getMapIdAt(i, j));
                        if(path != null) {
                            c = TextureCache.getTexture(path);
                            if(c != null) {
                                // Sprites are anchored one tile left of and one tile below the
                                // tile position.
                                view.tileToStage(i - 1, j - 1);
                                batch.draw(c, view.screenPos.x, view.screenPos.y, c.getWidth() * view.scale, c.getHeight() * view.scale);
                            }
                        }
                    } else {
                        if(tile.getType() == TileType.WONDER) {
                            // Only the center tile draws a wonder; the other tiles of its
                            // footprint continue to the next column, so the sprite appears once.
                            if(!TileCheck.isCenterTile(i, j))
                                continue;

                            // The wonder's data is read from the tile at j + 2, and the sprite is
                            // placed two tiles left of and one below the center.
                            tile = GameServices.getTaskManager().getOrLoadTile(i, j + 2);

                            view.tileToStage(i - 2, j - 1);
                        } else {
                            view.tileToStage(i - 1, j - 1);
                        }

                        if (tile.getType() == TileType.MONSTER) {
                            // A rewarding monster gets a static carcass image underneath, and
                            // getMonsterAnimation also switches to the carcass animation in this
                            // state.
                            if(tile.getOrCreateMonster().getState() == MonsterState.REWARDING) {
                                c = TextureCache.getTexture("images_ext/ani/monster/carcass/carcass.png");
                                batch.draw(c, view.screenPos.x, view.screenPos.y, c.getWidth() * view.scale, c.getHeight() * view.scale);
                            }

                            TextureRegion frame = getMonsterAnimation(tile).getKeyFrame(view.stateTime);
                            batch.draw(frame, view.screenPos.x, view.screenPos.y, frame.getRegionWidth() * view.scale, frame.getRegionHeight() * view.scale);
                        } else {
                            String path = tile.getImagePath();
                            if(path != null) {
                                c = TextureCache.getTexture(path);
                                if(c != null) {
                                    drawWonderEffects(tile, batch, view.screenPos);
                                    batch.draw(c, view.screenPos.x, view.screenPos.y, c.getWidth() * view.scale, c.getHeight() * view.scale);
                                    drawOverlayEffects(tile, batch, view.screenPos);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The back half of the shield shows while the owner's protection level is still greater than
     * the current server seconds. A wonder that is not DEACTIVATED also gets a static texture
     * picked by its state and imageKey, for example k_contesting.png while CONTESTING and
     * k_normal.png otherwise.
     */
    private void drawWonderEffects(Tile tile, Batch batch, Vector2 posScreen) {
        if (tile.isOwnedSite() && tile.getOwner().getProtectionLevel() > GameClock.getServerSeconds()) {
            batch.draw(shieldBackAnimation.getKeyFrame(view.stateTime), posScreen.x, posScreen.y, 180 * view.scale, 170 * view.scale);
        }

        if (tile.getType() == TileType.WONDER) {
            if(tile.getOrCreateWonder().getState() == WonderState.DEACTIVATED)
                return;

            if (tile.getOrCreateWonder().getState() == WonderState.CONTESTING) {
                Texture c = TextureCache.getTexture(String.format("images_ext/ani/wonder/%s_contesting.png", tile.getDefinition().imageKey));
                batch.draw(c, posScreen.x, posScreen.y, c.getWidth() * view.scale, c.getHeight() * view.scale);
            } else {
                Texture c = TextureCache.getTexture(String.format("images_ext/ani/wonder/%s_normal.png", tile.getDefinition().imageKey));
                batch.draw(c, posScreen.x, posScreen.y, c.getWidth() * view.scale, c.getHeight() * view.scale);
            }
        }
    }

    /**
     * Owned sites get the front half of the shield under the same time test as the back half, the
     * pulse on the player's own city, and the title image of the owner's shield item while
     * isShieldedAt holds. Unowned northling tiles get the destroy animation while they have a
     * plunder target. Wonders that are not DEACTIVATED then get their looping animation, picked by
     * the same state test as drawWonderEffects.
     */
    private void drawOverlayEffects(Tile tile, Batch batch, Vector2 posStage) {
        if(tile.isOwnedSite()) {
            if (tile.getOwner().getProtectionLevel() > GameClock.getServerSeconds()) {
                batch.draw(shieldFrontAnimation.getKeyFrame(view.stateTime), posStage.x, posStage.y, 180 * view.scale, 170 * view.scale);
            }

            // The pulse shows only on the player's own city.
            if (tile.getOwnerId() == PlayerActions.getPlayer().ownerId()) {
                drawPulse(batch, tile);
            }

            if (tile.getOwner().isShieldedAt(GameClock.getServerSeconds())) {
                Texture c = TextureCache.getTexture(Item.getItem(tile.getOwner().getShieldId()).getTitleImagePath());
                // The icon is centred on screenPos.x plus one tile width by moving left half of
                // its scaled 96-unit width.
                batch.draw(c, posStage.x - 48 * view.scale + view.tileWidth, posStage.y + 98 * view.scale + view.tileHeight, 96 * view.scale, 98 * view.scale);
            }
        } else if (tile.getType() == TileType.NORTHLING) {
            if(tile.getOrCreateNorthling().hasPlunderTarget()) {
                TextureRegion frame = destroyAnimation.getKeyFrame(view.stateTime);
                batch.draw(frame, posStage.x + 15 * view.scale, posStage.y,
                        150 * view.scale, 150 * view.scale);
            }
        }

        if (tile.getType() == TileType.WONDER) {
            if(tile.getOrCreateWonder().getState() == WonderState.DEACTIVATED)
                return;

            if (tile.getOrCreateWonder().getState() == WonderState.CONTESTING) {
                batch.draw(contestingWonderAnimation.getKeyFrame(view.stateTime), posStage.x, posStage.y, 360 * view.scale, 374 * view.scale);
            }
            else {
                batch.draw(normalWonderAnimation.getKeyFrame(view.stateTime), posStage.x, posStage.y, 360 * view.scale, 374 * view.scale);
            }
        }
    }

    /**
     * Reads view.screenPos directly, so it depends on drawOverlayEffects having been given that
     * same position.
     */
    private void drawPulse(Batch batch, Tile tile) {
        // The pulse is drawn only while the map is not a remote one.
        if(!GameServices.getTaskManager().isRemote()) {
            // The sine of stateTime times 1.5 pi repeats every 2 / 1.5 seconds, about 1.33 s, and
            // the factor 10 makes the offset swing between -10 and 10 scaled units.
            float bobbing = (float) Math.sin(view.stateTime * Math.PI * 1.5f) * 10 * view.scale;

            // At scale 1 the marker is 70 by 105. Subtracting w / 2 below centres it on
            // screenPos.x plus one tile width.
            float w = 100 * view.scale * 0.7f;
            float h = 150 * view.scale * 0.7f;

            TextureRegion c = pulseAnimation.getKeyFrame(view.stateTime);

            // the tile height offset is applied twice
            batch.draw(c, view.screenPos.x - w / 2 + view.tileWidth, view.tileHeight + (bobbing + (view.screenPos.y + view.tileHeight)), w, h);
        }
    }

}
