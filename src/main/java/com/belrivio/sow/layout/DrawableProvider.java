/*
 * Creates a Drawable on demand, sized for the given scale factor.
 */
package com.belrivio.sow.layout;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public interface DrawableProvider {
    Drawable createDrawable(float scale);
}
