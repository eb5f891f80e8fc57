/*
 * Draws the current player's marches: dotted route markers, start and end flags, and a moving or
 * stationed icon for each march. refresh rebuilds the MarchUnit list from the city's marches and
 * must be called before changes show. draw then advances every unit to the server time and draws
 * in passes, so markers sit under flags and flags under march icons. Positions come from MarchUnit
 * as group-local pixels and go through view.setScreenPos before each draw call.
 */
package com.belrivio.sow.map.layer;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.common.model.march.MarchType;
import com.belrivio.sow.common.model.tile.TileType;
import com.belrivio.sow.util.GameClock;
import com.belrivio.sow.visual.TextureCache;

import java.util.ArrayList;

public class MarchRenderer implements MapLayer {
    private MapView view;
    private ArrayList<MarchUnit> marches;

    public MarchRenderer(MapView view) {
        this.view = view;
        marches = new ArrayList<MarchUnit>();
    }

    /**
     * Each unit is set up against the current tile sizes, so a later scale change is only picked
     * up by another refresh.
     */
    public void refresh() {
        marches.clear();
        City city = PlayerActions.getCity();
        if(null != city) {
            for (March m : city.getMarches()) {
                MarchUnit march = new MarchUnit(m);
                march.setup(view);
                marches.add(march);
            }
        }
    }

    private void update() {
        for (MarchUnit march : marches) {
            march.advance(GameClock.getServerMillis());
        }
    }

    @Override
    public void draw(Batch batch) {
        update();

        for (MarchUnit march : marches) {
            // A zero ratio means start and end share the same x, so the markers step along y.
            if (march.getSpeedRatio() == 0) { // vertical line
                // Markers snap to a grid anchored at the march start, so they don't slide when the
                // view scrolls. With markerWidth 22, visibleRegion.y 100 and startY 30, (100 - 30)
                // / 22 = 3.18 truncates to 3, which gives 66 and a first marker at y 96.
                float startY = view.markerWidth * (int)((view.visibleRegion.y - march.getStartY()) / view.markerWidth);
                float endY = march.getStartY() + startY + view.visibleRegion.height + view.markerWidth;
                float startX = march.getStartX();

                for (float y = startY + march.getStartY(); y <= endY; y += view.markerWidth) {
                    drawMarchSteps(batch, march, startX, y);
                }
            }
            else {
                // The x step is markerWidth times |dx| / length, which keeps markers markerWidth
                // apart along a slanted route. With dx 90 and dy 45 the length is about 100.6, the
                // ratio about 0.894 and the step about 19.7.
                float xUnit = view.markerWidth;
                float yUnit = xUnit * march.getSpeedRatio();
                float startX = yUnit * (int)((view.visibleRegion.x - march.getStartX()) / yUnit);

                float endX = march.getStartX() + startX + view.visibleRegion.width + yUnit;

                // yAt divides by dx, which is non-zero in this branch.
                for (float x = startX + march.getStartX(); x <= endX; x += yUnit) {
                    drawMarchSteps(batch, march, x, march.yAt(x));
                }
            }

        }

        // The start flag uses the city's tile indices through tileToStage, unlike the end flags,
        // which use pixel positions.
        if(marches.size() > 0) {
            //draw flag of current city
            view.tileToStage(PlayerActions.getCity().posX, PlayerActions.getCity().posY);
            Texture tex = getFlagTexture(true);
            batch.draw(tex, view.screenPos.x - tex.getWidth() * view.scale / 2, view.screenPos.y - tex.getHeight() * view.scale / 2, tex.getWidth() * view.scale, tex.getHeight() * view.scale);
        }

        //draw flag
        for (MarchUnit march : marches) {
            // A withdrawing march puts its flag at its start point; every other state puts it at
            // the target.
            if (march.getMarch().getState() == MarchType.WITHDRAWAL) {
                view.setScreenPos(march.getStartX(), march.getStartY());
            } else {
                view.setScreenPos(march.getEndX(), march.getEndY());
            }
            Texture tex = getFlagTexture(false);
            batch.draw(tex, view.screenPos.x - tex.getWidth() * view.scale / 2, view.screenPos.y - tex.getHeight() * view.scale / 2, tex.getWidth() * view.scale, tex.getHeight() * view.scale);
        }

        //draw march units
        for (MarchUnit march : marches) {
            // Only stationed marches on resource tiles draw anything here.
            if (march.getMarch().getState() == MarchType.STATIONED) {
                if(march.getMarch().getTargetType() == TileType.RESOURCE)
                    drawStationedMarch(batch, march.getMarch());
            }
            else {
                view.setScreenPos(march.getDrawX(), march.getDrawY());
                batch.draw(getMarchTexture(march), view.screenPos.x - view.cityWidth / 2, view.screenPos.y, view.cityWidth, view.cityHeight);
            }
        }

    }

    /**
     * Draws a marker only when the point is on screen and inside the route's bounding box, so grid
     * points past either end are dropped. Points already passed, and every point of a stationed
     * march, use the plain arrow; the rest use the arrow for the march type, rotated by the march
     * angle about its centre.
     */
    private void drawMarchSteps(Batch batch, MarchUnit march, float x, float y) {
        if (view.visibleRegion.contains(x, y) && march.isWithinY(y) && march.isWithinX(x)) {
            view.setScreenPos(x, y);

            batch.draw(march.isAtPoint(x, y) ? getArrowRegion() : getMarchArrowRegion(march), view.screenPos.x - view.markerWidth / 2, view.screenPos.y - view.markerHeight / 2,
                    view.markerWidth / 2, view.markerHeight / 2,
                    view.markerWidth, view.markerHeight,
                    1, 1, march.getAngle());
        }
    }

    private void drawStationedMarch(Batch batch, March march) {
        //draw base texture
        view.tileToStage(march.getToX(), march.getToY());
        if(march.hasArrived()) {
            Texture c = TextureCache.getTexture("images/icon/mark_mining006.png");
            batch.draw(c, view.screenPos.x - view.iconWidth / 2, view.screenPos.y, view.iconWidth, view.iconHeight);

            //draw mark
            c = TextureCache.getTexture("images/icon/mark_mining001.png");
            batch.draw(c, view.screenPos.x - view.iconWidth / 2 + 10 * view.scale, view.screenPos.y + (view.iconHeight - view.markHeight) + 12 * view.scale, view.markWidth, view.markHeight);

            c = TextureCache.getTexture("images/icon/mark_mining005.png");
            batch.draw(c, view.screenPos.x - view.iconWidth / 2 + 7 * view.scale, view.screenPos.y + 3 * view.scale, view.labelWidth, view.labelHeight);
        } else {
            Texture c = TextureCache.getTexture("images/icon/mark_mining002.png");
            batch.draw(c, view.screenPos.x - view.iconWidth / 2, view.screenPos.y, view.iconWidth, view.iconHeight);

            //spin mark
            TextureRegion sc = TextureCache.getRegion("images/icon/mark_mining001.png");
            // The rotation is bobOffset, which tick lowers steadily, so the mark turns at a
            // constant rate.
            batch.draw(sc, view.screenPos.x - view.iconWidth / 2 + 10 * view.scale, view.screenPos.y + (view.iconHeight - view.markHeight) + 12 * view.scale, view.markWidth / 2, view.markHeight / 2, view.markWidth, view.markHeight, 1, 1, view.bobOffset);

            //blink loading
            batch.setColor(1, 1, 1, Math.abs(1 - view.elapsedTime % 2));
            c = TextureCache.getTexture("images/icon/mark_mining005.png");
            batch.draw(c, view.screenPos.x - view.iconWidth / 2 + 7 * view.scale, view.screenPos.y + 3 * view.scale, view.labelWidth, view.labelHeight);
            batch.setColor(1, 1, 1, 1);
        }
    }

    private TextureRegion getArrowRegion() {
        return TextureCache.getRegion("images/icon/mark_arrow_011.png");
    }

    private Texture getFlagTexture(boolean start) {
        return start ? TextureCache.getTexture("images/icon/mark_start.png") : TextureCache.getTexture("images/icon/mark_end.png");
    }

    private Texture getMarchTexture(MarchUnit march) {
        Texture c = null;
        // Picks by getOriginalState rather than getState, and any unlisted value throws
        // GameException.
        switch(march.getMarch().getOriginalState()){
            case ATTACK:
            case CONQUER:
                c = TextureCache.getTexture("images/icon/mark_attack003.png");
                break;
            case SCOUT:
                c = TextureCache.getTexture("images/icon/mark_scout.png");
                break;
            case REINFORCEMENT:
                c = TextureCache.getTexture("images/icon/mark_strength002.png");
                break;
            case TRANSPORT:
                c = TextureCache.getTexture("images/icon/mark_supply002.png");
                break;
            default:
                throw new GameException("invalid march type");
        }
        return c;
    }

    private TextureRegion getMarchArrowRegion(MarchUnit march) {
        TextureRegion c = null;
        // Attack, conquer and scout share one arrow and reinforcement and transport share another;
        // other values throw.
        switch(march.getMarch().getOriginalState()){
            case ATTACK:
            case CONQUER:
            case SCOUT:
                c = TextureCache.getRegion("images/icon/mark_arrow_010.png");
                break;
            case REINFORCEMENT:
            case TRANSPORT:
                c = TextureCache.getRegion("images/icon/mark_arrow_009.png");
                break;
            default:
                throw new GameException("invalid march type");
        }
        return c;
    }
}
