/*
 * A TextureRegionDrawable whose reported minimum size is multiplied by a fixed scale. Its only
 * shown use is for SliderElement knobs, so a 32-pixel knob at scale 1.5 reports 48.
 */
package com.belrivio.sow.layout;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

class ScaledDrawable extends TextureRegionDrawable {
    final SliderElement owner;
    final float scale;

    ScaledDrawable(SliderElement owner, TextureRegion region, float scale) {
        super(region);
        this.owner = owner;
        this.scale = scale;
    }

    @Override
    public float getMinWidth() {
        return super.getMinWidth() * scale;
    }

    @Override
    public float getMinHeight() {
        return super.getMinHeight() * scale;
    }

}
