/*
 * Keeps its own drawable field, which the getDrawable and setDrawable overrides here read and
 * write. layout copies the drawable's minimum size into imageWidth and imageHeight. draw then
 * steps tiles of that size, times the actor scale, from the actor's position across its width and
 * height. drawTile draws each tile, going through TransformDrawable when the actor is scaled or
 * rotated. Preferred size follows the drawable's minimum size and minimum size is zero.
 */
package com.belrivio.sow.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TransformDrawable;
import com.badlogic.gdx.utils.Scaling;

/**
 * An image that repeats its {@link Drawable} as tiles across its bounds.
 */
public class ScalingImage extends Image {
    private float imageX, imageY;
    private float imageWidth, imageHeight;
    private Drawable drawable;
    private float tileWidth;
    private float tileHeight;
    /**
     * Holds the width and height covered on the last draw, refreshed every frame along with the
     * tile size.
     */
    private float totalWidth;
    private float totalHeight;

    private int align = 1;
    private Scaling scaling;

    public ScalingImage () {
        this((Drawable)null);
    }

    public ScalingImage (NinePatch patch) {
        this(new NinePatchDrawable(patch));
    }

    public ScalingImage (TextureRegion region) {
        this(new TextureRegionDrawable(region));
    }

    public ScalingImage (Texture texture) {
        this(new TextureRegionDrawable(new TextureRegion(texture)));
    }

    public ScalingImage (Skin skin, String drawableName) {
        this(skin.getDrawable(drawableName));
    }

    public ScalingImage (Drawable drawable) {
        this(drawable, Scaling.stretch, 1);
    }

    public ScalingImage(Drawable drawable, Scaling scaling) {
        this(drawable, scaling, 1);
    }

    public ScalingImage(Drawable drawable, Scaling scaling, int align) {
        setDrawable(drawable);
        this.scaling = scaling;
        this.align = align;
        // Size starts at the drawable's minimum size, or 0 by 0 with no drawable.
        setSize(getPrefWidth(), getPrefHeight());
    }

    public void layout () {
        if (drawable == null){
            // With no drawable, imageWidth and imageHeight keep their previous values.
            return;
        }
        imageWidth = drawable.getMinWidth();
        imageHeight = drawable.getMinHeight();
    }

    public void draw (Batch batch, float parentAlpha) {
        // validate runs layout when the widget is invalid, so the tile size is current before
        // tiling.
        validate();
        Color c = getColor();
        batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);

        float x = getX();
        float y = getY();
        tileWidth = imageWidth * getScaleX();
        tileHeight = imageHeight * getScaleY();
        // A zero or negative tile size would keep the loops from advancing, so it draws nothing;
        // this covers a missing drawable, a drawable with zero minimum size and a scale of 0.
        if (tileWidth <= 0 || tileHeight <= 0) return;

        totalWidth = getWidth();
        totalHeight = getHeight();
        // Columns start at x and step by tileWidth while below x + width, and tiles are not
        // clipped; a width of 100 with 30-wide tiles draws at offsets 0, 30, 60 and 90, the last
        // reaching 120.
        for (float tx = x; tx < totalWidth + x; tx += tileWidth) {
            for (float ty = y; ty < totalHeight + y; ty += tileHeight) {
                drawTile(tx, ty, batch, parentAlpha);
            }
        }
    }

    public void drawTile(float x, float y, Batch batch, float parentAlpha){
        float scaleX = getScaleX();
        float scaleY = getScaleY();
        float width = imageWidth, height = imageHeight;

        if (drawable instanceof TransformDrawable) {
            float rotation = getRotation();
            // The origin is passed relative to each tile, so under rotation every tile turns about
            // its own copy of the actor's origin, not about one shared point.
            if (scaleX != 1 || scaleY != 1 || rotation != 0) {
                ((TransformDrawable)drawable).draw(batch, x + imageX, y + imageY, getOriginX() - imageX, getOriginY() - imageY,
                        width, height, scaleX, scaleY, rotation);
                return;
            }
        }
        // Without a transform the size is scaled by hand; a null drawable draws nothing.
        if (drawable != null)
            drawable.draw(batch, x + imageX, y + imageY, width * scaleX, height * scaleY);
    }

    public void setDrawable (Skin skin, String drawableName) {
        setDrawable(skin.getDrawable(drawableName));
    }

    /** Sets a new drawable for the image. If the new drawable has a different minimum size, {@link #invalidateHierarchy()} is called. */
    public void setDrawable (Drawable drawable) {
        // Setting the same instance again is a no-op. Otherwise the hierarchy is invalidated when
        // clearing the drawable or when the new minimum size differs from the current preferred
        // size.
        if (this.drawable == drawable) return;
        if (drawable != null) {
            if (getPrefWidth() != drawable.getMinWidth() || getPrefHeight() != drawable.getMinHeight())
                invalidateHierarchy();
        } else
            invalidateHierarchy();
        this.drawable = drawable;
    }

    public Drawable getDrawable () {
        return drawable;
    }

    public void setScaling (Scaling scaling) {
        // Scaling may not be null.
        if (scaling == null) throw new IllegalArgumentException("scaling cannot be null.");
        this.scaling = scaling;
    }

    public void setAlign (int align) {
        this.align = align;
    }

    /**
     * A zero minimum size lets parent layouts shrink the widget; the preferred size below still
     * follows the drawable.
     */
    public float getMinWidth () {
        return 0;
    }

    public float getMinHeight () {
        return 0;
    }

    public float getPrefWidth () {
        if (drawable != null) return drawable.getMinWidth();
        return 0;
    }

    public float getPrefHeight () {
        if (drawable != null) return drawable.getMinHeight();
        return 0;
    }

    public float getImageX () {
        return imageX;
    }

    public float getImageY () {
        return imageY;
    }

    public float getImageWidth () {
        return imageWidth;
    }

    public float getImageHeight () {
        return imageHeight;
    }
}
