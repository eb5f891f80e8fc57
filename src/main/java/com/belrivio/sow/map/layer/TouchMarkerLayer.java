/*
 * Shows a fading marker on a tapped tile and then opens a dialog for that tile. setTarget stores
 * the tile and resets elapsed and alpha to 0. update advances elapsed by the frame delta up to
 * fadeDuration and recomputes alpha, falling from 1 toward 0. draw shows the marker at that alpha.
 * Once alpha reaches 0, draw requests the tile asynchronously with a TouchMarkerListener and
 * clears target. Because setTarget leaves alpha at 0, update must run before draw, or the request
 * fires at once.
 */
package com.belrivio.sow.map.layer;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.common.model.tile.TileType;
import com.belrivio.sow.monster.dialog.MonsterTileDialog;
import com.belrivio.sow.monster.dialog.TileInfoDialog;
import com.belrivio.sow.visual.TextureCache;

public class TouchMarkerLayer implements MapLayer {

    MapView2 host;

    private boolean interactive;
    private MapView map;

    private final float fadeDuration = 0.5f;
    private Tile target;
    private float elapsed;
    private float alpha;

    public TouchMarkerLayer(MapView2 host, MapView map, boolean interactive) {
        this.host = host;
        this.map = map;
        this.interactive = interactive;
    }

    @Override
    public void draw(Batch batch) {
        if(target == null) {
            return;
        }
        // The marker is drawn only while the tile is in view, but the fade and the request go
        // ahead either way.
        if(map.visibleTiles.contains(target.getX(), target.getY())) {
            Texture texture = TextureCache.getTexture("images_ext/map/touch.png");
            map.tileToStage(target.getX() - 1, target.getY() - 1); // offset by one tile on both axes
            batch.setColor(1, 1, 1, alpha);
            batch.draw(texture, map.screenPos.x, map.screenPos.y, texture.getWidth() * map.scale, texture.getHeight() * map.scale);
            batch.setColor(1, 1, 1, 1);
        }
        // The exact comparison works because elapsed is clamped to fadeDuration, so the ratio
        // reaches exactly 1 and the fade yields exactly 0.
        if (alpha == 0) {
            GameServices.getTaskManager().loadTileAsync(target.getX(), target.getY(), new TouchMarkerListener(this));
            target = null;
        }
    }

    // Opens the monster dialog or the tile info dialog depending on the tile type
    final void openTargetDialog(Tile candidate) {
        // Both dialogs are shown on the host's stage, and the interactive flag is passed through.
        if(candidate.getType() == TileType.MONSTER) {
            new MonsterTileDialog().showTile(candidate, interactive).show(host.getStage());
        } else {
            new TileInfoDialog().bind(PlayerActions.getCity(), candidate, interactive).show(host.getStage());
        }

    }

    public void update(float delta) {
        if(target != null) {
            // With a delta of 0.25, elapsed becomes 0.25 and the ratio 0.5, and fade gives alpha
            // 0.5. From 0.5 onwards the ratio is 1 and alpha is 0.
            elapsed = Math.min(elapsed + delta, fadeDuration);
            alpha = Interpolation.fade.apply(1, 0, elapsed / fadeDuration);
        }
    }

    public void setTarget(Tile target) {
        this.target = target;
        alpha = 0;
        elapsed = 0;
    }

    public Tile getTarget() {
        return target;
    }

}
