/*
 * Supplies the normal-state image for a bottom-menu button. Each call loads the texture named from
 * buttonName with the _001 suffix through TextureCache and wraps the whole texture in a new
 * drawable.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.belrivio.sow.visual.TextureCache;
import com.belrivio.sow.layout.DrawableProvider;

class ButtonUpDrawableProvider implements DrawableProvider {
    final MainBottomMenu menu;
    final String buttonName;

    ButtonUpDrawableProvider(MainBottomMenu menu, String buttonName) {
        this.menu = menu;
        this.buttonName = buttonName;
    }

    @Override
    public Drawable createDrawable(float scale) {
        // For buttonName "mail" the path is images/button/button_mail_001.png, and the scale
        // argument has no effect on it.
        Texture texture = TextureCache.getTexture(String.format("images/button/button_%s_001.png", buttonName));
        return new TextureRegionDrawable(new TextureRegion(texture));
    }
}
