/*
 * Builds a horizontal scene2d Slider whose knob is the file's texture, scaled by the node and
 * parent scales. The track is the cache's empty drawable, and the starting value is taken from
 * value.
 */
package com.belrivio.sow.layout;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.belrivio.sow.visual.TextureCache;

public class SliderElement extends UiNode {
    public String file;
    public float min = 0;
    public float max = 200;
    public float value;
    public float step = 1;

    @Override
    public Actor createActor(UiNode parent) {
        // The knob scale combines parent and own scale. For example, a parent at 1.5 and own scale
        // 2 give 3.
        float scale = parent.actualScale * this.scale;
        ScaledDrawable knob = new ScaledDrawable(this, new TextureRegion(TextureCache.getTexture(file)), scale);
        Slider.SliderStyle style = new Slider.SliderStyle(TextureCache.emptyDrawable, knob);

        Slider slider = applyLayout(parent, new Slider(min, max, step, false, style));
        // Slider keeps values within min..max, so with the defaults, 250 becomes 200.
        slider.setValue(value);
        return slider;
    }

}
