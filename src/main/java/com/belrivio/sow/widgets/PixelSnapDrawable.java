/*
 * A region drawable that floors its position to whole units before drawing, so the image lands on
 * pixel boundaries; width and height pass through unchanged.
 */
package com.belrivio.sow.widgets;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

class PixelSnapDrawable extends TextureRegionDrawable {
    public PixelSnapDrawable(TextureRegion region) {
        super(region);
    }

    @Override public void draw(Batch batch, float x, float y, float width, float height) {
        // Flooring rounds toward negative infinity: x 10.7 draws at 10 and y -0.3 at -1.
        super.draw(batch, (float) Math.floor(x), (float) Math.floor(y), width, height);
    }
}
