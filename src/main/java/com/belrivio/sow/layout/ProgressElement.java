/*
 * Builds a ClipGroup progress bar from a texture, passing the fill ratio and the reversed flag
 * through. Its inner image is set to top-left, stretched drawing, and the bar ignores touch.
 */
package com.belrivio.sow.layout;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.belrivio.sow.visual.ClipGroup;
import com.belrivio.sow.visual.TextureCache;

public class ProgressElement extends UiNode {
    public String file;
    public float ratio;
    public boolean reversed;

    @Override
    public Actor createActor(UiNode parent) {
        return buildProgress(parent);

    }
    public ClipGroup buildProgress(UiNode parent) {
        Texture texture = TextureCache.getTexture(file);
        TextureRegion region = new TextureRegion(texture);
        ClipGroup progress = applyLayout(parent, new ClipGroup(region, ratio, reversed));
        progress.getImage().setAlign(Align.topLeft);
        progress.getImage().setScaling(Scaling.stretch);

        progress.setTouchable(Touchable.disabled);

        return progress;
    }

}
