/*
 * A group holding one fill-scaled image, and the image follows the group's size through each of
 * the three overridden size setters.
 */
package com.belrivio.sow.loading;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.belrivio.sow.visual.TextureCache;

// translucent shade placed behind the topmost window
class BackgroundLayer extends Group {
    final ScreenStage stage;
    private Image background;

    BackgroundLayer(ScreenStage stage) {
        this.stage = stage;
        background = new Image(TextureCache.getTexture("images/etc/bg_b.png"));
        background.setScaling(Scaling.fill);
        // An alpha of 0.4 lets the content behind show through.
        background.setColor(1, 1, 1, .4f);
        addActor(background);
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        background.setSize(width, height);
    }

    @Override
    public void setHeight(float height) {
        super.setHeight(height);
        // Reads back getHeight() instead of the argument, so the image matches the size the group
        // actually stored; setWidth does the same.
        background.setHeight(getHeight());
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        background.setWidth(getWidth());
    }
}
