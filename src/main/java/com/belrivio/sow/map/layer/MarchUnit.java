/*
 * Turns one March into pixel geometry: start and end points from tile indices, a heading and
 * length, and a current position interpolated from server time. setup must run before advance or
 * any geometry getter, since every field it fills starts at zero. MarchRenderer uses the line
 * helpers to lay route markers and to tell passed points from those ahead.
 */
package com.belrivio.sow.map.layer;

import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.common.model.march.MarchType;

public class MarchUnit {
    private long startTime;
    private long duration;
    private float currentX;
    private float currentY;
    private float startX;
    private float startY;
    private float endX;
    private float endY;
    private float angle;
    private float length;

    private March march;

    public MarchUnit(March march) {
        this.march = march;
    }

    public void setup(MapView view) {
        startX = view.tileWidth * march.getFromX();
        startY = view.tileHeight * march.getFromY();

        endX = view.tileWidth * march.getToX();
        endY = view.tileHeight * march.getToY();

        //start next frame x, y...
        currentX = startX;
        currentY = startY;

        // Both times are turned from seconds to milliseconds to match GameClock.getServerMillis.
        // The duration is the due time minus the start time.
        startTime = march.getStartTime() * 1000L;
        duration = (march.getDueTime() - march.getStartTime()) * 1000L;

        float dx = endX - startX;
        float dy = endY - startY;
        // atan2 returns radians, converted here to degrees; dx 90 and dy 45 give about 26.57.
        angle = (float) (Math.atan2(dy, dx) / (2 * Math.PI)) * 360;

        length = (float) Math.sqrt(dx * dx + dy * dy);
    }

    public void advance(long time) {
        // Progress is the elapsed fraction of the duration, capped at 1 but not floored, so before
        // the start time the position lies behind the start. With a start of 1,000,000 ms and a
        // duration of 60,000 ms, time 1,030,000 gives 0.5, the midpoint.
        float offset = Math.min(1, (time - startTime) / (float) duration);

        currentX = startX + (endX - startX) * offset;
        currentY = startY + (endY - startY) * offset;

    }

    public float getAngle() {
        return angle;
    }

    public float getDrawX() {
        return (march.getState() == MarchType.STATIONED) ? endX : currentX;
    }

    public float getDrawY() {
        return (march.getState() == MarchType.STATIONED) ? endY : currentY;
    }

    /**
     * Divides by endX - startX, so it is only used when that difference is non-zero.
     */
    public float yAt(float x) {
        return startY + ((x - startX) * (endY - startY) / (endX - startX));
    }

    public long getMarchId() {
        return march.getId();
    }

    public float getStartX() { return startX; }
    public float getStartY() { return startY; }
    public March getMarch() { return march; }
    public float getEndX() { return endX; }
    public float getEndY() { return endY; }

    /**
     * Gives 0 for a vertical route, 1 for a horizontal one and |dx| / length otherwise.
     */
    public float getSpeedRatio() {
        return endX - startX != 0 ?
                endY - startY == 0 ? 1 :
                        Math.abs(endX - startX) / length :
                0;
    }

    public boolean isWithinX(float x) {
        return Math.min(startX, endX) <= x && x <= Math.max(startX, endX);
    }

    public boolean isWithinY(float y) {
        return Math.min(startY, endY) <= y && y <= Math.max(startY, endY);
    }

    /**
     * Counts as passed when the point is nearer the start than the current position along x, or
     * along y for a vertical route.
     */
    public boolean isAtPoint(float x, float y) {
        return (march.getState() == MarchType.STATIONED) ||
                (startX == endX ?
                        Math.abs(y - startY) < Math.abs(currentY - startY) :
                        Math.abs(x - startX) < Math.abs(currentX - startX));
    }
}
