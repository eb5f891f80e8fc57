/*
 * Zoomable, scrollable map. MapContent is the scrolled widget; grid converts tile coordinates to
 * pixels and tracks the visible tiles; an ordered list of layers is drawn over the pane each
 * frame. act tracks flinging to maintain idle, which TileTouchListener checks before selecting a
 * tile. draw refreshes the viewport, draws the layers and shows a toast when the centre region
 * changes. Zoom changes rescale grid, and both zoom changes and MarchUpdated events refresh the
 * march overlay, which compact mode omits.
 */
package com.belrivio.sow.map.layer;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.ScreenScale;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.common.model.tile.TileInfo;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.util.GameClock;
import com.belrivio.sow.pane.ZoomScrollPane;
import com.belrivio.sow.widgets.Toast2;
import com.belrivio.sow.visual.GameEvent;
import com.belrivio.sow.visual.GameEventListener;

import java.util.ArrayList;

/**
 * Complete map view
 */
public class MapView2 extends ZoomScrollPane implements GameEventListener {
    /**
     * Compared against GameClock.getServerSeconds values, because lastDrawMs stores that reading.
     */
    private static final int REDRAW_DELAY_MS = 60;
    private MapContent content;
    MapView grid;
    private ArrayList<MapLayer> layers;
    private MarchRenderer marchOverlay;
    TouchMarkerLayer selector;
    private long lastFlingMs;
    /**
     * False while flinging and for 200 ms afterwards; TileTouchListener ignores taps until it is
     * true again.
     */
    boolean idle = true;
    /**
     * Region of the centre tile at the last draw. It starts null, so the first draw always shows
     * the toast.
     */
    private TileInfo currentRegion;
    private int lastDrawMs;
    private boolean compact;

    public MapView2(boolean compact) {
        super(null);
        this.compact = compact;

        createContent();
        configureScroll();
        createLayers(compact);
        GameServices.getResourceManager().addListener(GameEvent.MarchUpdated, this);
    }

    private void createContent() {
        content = new MapContent(this);
        content.addListener(new TileTouchListener(this));
        setWidget(content);
    }

    private void configureScroll() {
        setFlingTime(0.1f);
        setFadeScrollBars(false);
        setSmoothScrolling(false);
        setOverscroll(false, false);
    }

    /**
     * List order is draw order: tiles first, selector last and on top. marchOverlay stays null in
     * compact mode, so every caller checks it.
     */
    private void createLayers(boolean compact) {
        grid = new MapView(content);
        layers = new ArrayList<MapLayer>();
        layers.add(new TileLayer(grid));
        layers.add(new MapAnimator(grid));
        layers.add(new MonsterIconLayer(grid));
        layers.add(new BoundaryLayer(grid));
        if (!compact)
            layers.add(marchOverlay = new MarchRenderer(grid));
        layers.add(selector = new TouchMarkerLayer(this, grid, compact));
    }

    private void updateOverlays(float scale) {
        grid.setScale(scale);
        if (marchOverlay != null)
            marchOverlay.refresh();
    }

    /**
     * Zoom is bounded to 0.7 to 1.3 times the UI scale and reset to the scale itself; a UI scale
     * of 2 gives 1.4 to 2.6, starting at 2.
     */
    public void resize(float x, float y, float width, float height) {
        setMaxZoom(ScreenScale.getUiScale() * 1.3f);
        setMinZoom(ScreenScale.getUiScale() * 0.7f);
        applyZoom(ScreenScale.getUiScale());

        setBounds(x, y, width, height);
        invalidate();
        layout();

        if (marchOverlay != null)
            marchOverlay.refresh();
    }

    /**
     * Subtracting half the viewport centres the cell: a tile at pixel x 800 in a 400-wide view
     * scrolls to 600.
     */
    public void scrollToCell(int column, int row) {
        scrollTo(
                grid.tileXToPixel(column) - getWidth() / 2,
                grid.tileYToPixel(row) - getHeight() / 2,
                getWidth(),
                getHeight());
    }

    /**
     * A temporary MarchUnit is advanced to the current server time, so the view centres on where
     * the march is now rather than where it started.
     */
    public void scrollToRegion(March march) {
        MarchUnit unit = new MarchUnit(march);

        unit.setup(grid);
        unit.advance(GameClock.getServerMillis());
        scrollTo(unit.getDrawX() - getWidth() / 2,
                unit.getDrawY() - getHeight() / 2,
                getWidth(),
                getHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // Must precede the layers and notifyRegionChange, which both rely on this frame's visible
        // tile range.
        grid.updateViewport(getWidth(), getHeight());

        for (MapLayer layer : layers)
            layer.draw(batch);

        notifyRegionChange();

        lastDrawMs = GameClock.getServerSeconds();
    }

    private void notifyRegionChange() {
        int column = getCenterColumn();
        int row = getCenterRow();
        TileInfo region = GameServices.getTaskManager().getMap().tileAt(column, row);
        if (currentRegion != region) {
            Toast2.show(TextManager.getText("ui", "region.entered", region.getRegionName()));
            currentRegion = region;
        }
    }

    /**
     * Integer division: visible x 10 with width 9 gives column 14.
     */
    public int getCenterColumn() {
        return grid.visibleTiles.x + grid.visibleTiles.width / 2;
    }

    public int getCenterRow() {
        return grid.visibleTiles.y + grid.visibleTiles.height / 2;
    }

    @Override
    public void act(float delta) {
        // Each flinging frame stamps the time; once flinging stops, idle turns true on the first
        // frame more than 200 ms later.
        if (isFlinging()) {
            lastFlingMs = System.currentTimeMillis();
            idle = false;
        } else if (!idle && System.currentTimeMillis() - lastFlingMs > 200) {
            idle = true;
        }

        if (selector != null)
            selector.update(delta);
        grid.stateTime += delta;
        grid.tick(delta);

        // A long frame during a fling is split into a 0.1 s step plus the remainder; delta 0.25
        // runs as 0.1 then 0.15.
        if (delta > 0.1f && isFlinging()) {
            super.act(0.1f);
            super.act(delta - 0.1f);
        } else
            super.act(delta);
    }

    @Override
    public void setVisible(boolean visible) {
        boolean wasHidden = visible != isVisible() && visible;
        super.setVisible(visible);

        // Recentres on the player's city only after a hidden-to-visible change and more than 60
        // server seconds since the last draw: last draw at 1000 and now 1061 recentres.
        if (wasHidden && lastDrawMs + REDRAW_DELAY_MS < GameClock.getServerSeconds()) {
            City city = PlayerActions.getCity();
            scrollToCell(city.posX, city.posY);
        }
    }

    @Override
    public void onEvent(GameEvent resEvent, Object object) {
        switch (resEvent) {
            case MarchUpdated:
                if (marchOverlay != null)
                    marchOverlay.refresh();
                break;
        }
    }

    @Override
    public boolean applyZoom(float zoom) {
        // Overlays are rescaled and layout invalidated only when the zoom actually changed.
        boolean changed = super.applyZoom(zoom);
        if (changed) {
            updateOverlays(getZoom());
            invalidate();
        }
        return changed;
    }

    public float columnToX(int column) {
        return grid.tileXToPixel(column);
    }
    public float rowToY(int row) {
        return grid.tileYToPixel(row);
    }
}
