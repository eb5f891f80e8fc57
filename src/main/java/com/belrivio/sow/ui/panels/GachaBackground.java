/*
 * Group holding a full-size background image at 70% opacity, which GachaScreen adds to itself
 * while stopped. Every size setter is overridden so the image always matches the group's bounds.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.belrivio.sow.visual.TextureCache;

class GachaBackground extends Group {
    final GachaScreen screen;
    private Image image;

    GachaBackground(GachaScreen screen) {
        this.screen = screen;
        this.image = new Image(TextureCache.getTexture("images/etc/bg_b.png"));

        // Scaling.fill keeps the aspect ratio and covers the whole area, cropping whatever
        // overflows.
        image.setScaling(Scaling.fill);
        //here we adjust alpha
        image.setColor(1, 1, 1, 0.7f);
        addActor(image);
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        image.setSize(width, height);
    }

    @Override
    public void setHeight(float height) {
        super.setHeight(height);
        // Reads back getHeight() so the image gets the value the group actually stored.
        image.setHeight(getHeight());
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        image.setWidth(getWidth());
    }
}
