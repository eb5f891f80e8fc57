/*
 * Builds stretchable nine-patch images and drawables from a texture file and four border sizes
 * given in texture pixels. The borders split the texture into fixed corners and stretched edges.
 * The drawn border sizes are then multiplied by a scale, so corners grow with the UI rather than
 * staying at texture size.
 */
package com.belrivio.sow.layout;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Scaling;
import com.belrivio.sow.visual.TextureCache;

public class NinePatchElement extends UiNode implements DrawableProvider {
    public String file;
    public int left;
    public int right;
    public int top;
    public int bottom;

    @Override
    public Actor createActor(UiNode parent) {
        return buildImage(parent);
    }

    public Image buildImage(UiNode parent) {
        Texture texture = TextureCache.getTexture(file);
        // Border arguments are in source-texture pixels and define how the texture is sliced.
        NinePatch patch = new NinePatch(texture, left, right, top, bottom);
        Image image = applyLayout(parent, new Image(patch));
        image.setScaling(Scaling.stretch);
        // Rescales only the drawn border thickness, using this node's actualScale. For example,
        // left 8 at scale 1.5 draws a 12-unit left edge.
        patch.setLeftWidth(left * actualScale);
        patch.setRightWidth(right * actualScale);
        patch.setTopHeight(top * actualScale);
        patch.setBottomHeight(bottom * actualScale);
        return image;
    }

    @Override
    public Drawable createDrawable(float scale) {
        Texture texture = TextureCache.getTexture(file);
        NinePatch patch = new NinePatch(texture, left, right, top, bottom);
        patch.setLeftWidth(left * scale);
        patch.setRightWidth(right * scale);
        patch.setTopHeight(top * scale);
        patch.setBottomHeight(bottom * scale);
        return new NinePatchDrawable(patch);
    }

}
