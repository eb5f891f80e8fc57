/*
 * Supplies the normal-state image for the help button that PaneBuilder.createHelpIcon builds, from
 * the texture passed in.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrivio.sow.layout.DrawableProvider;

class GuideIconNormalSupplier implements DrawableProvider {

    final PaneBuilder builder;
    final Texture texture;

    GuideIconNormalSupplier(PaneBuilder builder, Texture texture) {
        this.builder = builder;
        this.texture = texture;
    }

    @Override
    public Drawable createDrawable(float gameScale) {
        // Each call builds a new drawable whose region spans the whole texture, so callers never
        // share a drawable instance.
        return new TextureRegionDrawable(new TextureRegion(texture));
    }
}
