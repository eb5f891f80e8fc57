/*
 * Tracks the window size against a 720×1280 design resolution and derives per-axis scales and a UI
 * scale from it. updateScreenSize recomputes everything only when the size changes, then
 * computeUiScale combines layout size, paddings and display density. Example: 1080×1920 gives
 * scaleX, scaleY and minScale all 1.5.
 */
package com.belrivio.sow;

import com.badlogic.gdx.Gdx;

public final class ScreenScale {
    private static final int DESIGN_WIDTH = 720;
    private static final int DESIGN_HEIGHT = 1280;

    private static float screenWidth;
    private static float screenHeight;
    private static float offsetX;
    private static float offsetY;
    private static float scaleX;
    private static float scaleY;
    private static float minScale;
    private static float maxScale;

    private static float uiScale;

    /**
     * Defaults read by computeUiScale; setLayoutSize can replace the layout size.
     */
    private static float topPadding = 144;
    private static float bottomPadding = 199;
    private static float layoutWidth = 1961;
    private static float layoutHeight = 1665;

    private static int textureSizeLarge = 512;
    private static int textureSizeSmall = 256;

    public static float getDesignWidth() {
        return DESIGN_WIDTH;
    }

    public static float getDesignHeight() {
        return DESIGN_HEIGHT;
    }

    public static float getScreenWidth() {
        return screenWidth;
    }

    public static float getScreenHeight() {
        return screenHeight;
    }

    public static float getScaleX() {
        return scaleX;
    }

    public static float getScaleY() {
        return scaleY;
    }

    public static float getMinScale() {
        return minScale;
    }

    public static float getAspectRatio() {
        return getScreenWidth() / getDesignWidth();
    }

    /**
     * The stored size starts at 0×0, so the first non-zero size returns true. Passing the same
     * size again returns false and leaves all derived values as they were.
     */
    public static boolean updateScreenSize(int w, int h) {
        if (screenWidth != w || screenHeight != h) {
            screenWidth = w;
            screenHeight = h;

            scaleX = w / (float) DESIGN_WIDTH;
            scaleY = h / (float) DESIGN_HEIGHT;
            minScale = Math.min(scaleX, scaleY);
            maxScale = Math.max(scaleX, scaleY);
            offsetX = (DESIGN_WIDTH - minScale * w) / 2;
            offsetY = (DESIGN_HEIGHT - minScale * w) / 2;

            computeUiScale();

            return true;
        } else {
            return false;
        }
    }

    /**
     * densityScale works out to the display density halved, and aspectRatio is the width over the
     * 720 design width. uiScale is the largest of the padded height ratio, the width ratio and
     * densityScale. Example at 1080×1920 with density 3: viewHeight is 1920 − 1.5 × 343 = 1405.5,
     * so the height ratio is about 0.84; the width ratio is 1080 / 1961 ≈ 0.55; densityScale is
     * 1.5, so uiScale is 1.5.
     */
    private static void computeUiScale() {
        float densityScale = Gdx.graphics.getDensity() * 160 / 160 / 2;
        float aspectRatio = getScreenWidth() / getDesignWidth();

        float viewHeight = getScreenHeight() - aspectRatio * (topPadding + bottomPadding);
        float widthScale = getScreenWidth() / getLayoutWidth();
        float scaleW = Math.max(widthScale, densityScale);

        uiScale = Math.max(viewHeight / getLayoutHeight(), scaleW);
    }

    /**
     * Does not recompute uiScale; the new size takes effect only at the next size change through
     * updateScreenSize.
     */
    public static void setLayoutSize(float width, float height) {
        layoutWidth = width;
        layoutHeight = height;
    }

    public static float getUiScale() {
        return uiScale;
    }

    public static float getTopPadding() {
        return topPadding;
    }

    public static float getBottomPadding() {
        return bottomPadding;
    }

    public static float getLayoutWidth() {
        return layoutWidth;
    }

    public static float getLayoutHeight() {
        return layoutHeight;
    }

    public static int getTextureSizeLarge() {
        return textureSizeLarge;
    }

    public static int getTextureSizeSmall() {
        return textureSizeSmall;
    }
}
