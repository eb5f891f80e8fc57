/*
 * Turns a layout node naming an image file into a scene2d Image, or into a Drawable through
 * createDrawable. A null file gives a plain image of the cache's empty texture. Otherwise the
 * cached texture is wrapped in a region, and the node can be sized to the texture or made to tile.
 * Tiling uses repeat wrap and stretched UV coordinates when TextFormatter reports NPOT support,
 * and a scaled ScalingImage when it does not.
 */
package com.belrivio.sow.layout;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.visual.TextureCache;
import com.belrivio.sow.widgets.ScalingImage;

public class ImageElement extends UiNode implements DrawableProvider {
    public String file;
    public boolean autoSize;
    public boolean tiling;

    @Override
    public Actor createActor(UiNode parent) {
        return buildImage(parent);
    }

    public Image buildImage(UiNode parent) {
        Image image;
        // With no file, only layout is applied: autoSize, tiling, alignment and scaling are all
        // skipped.
        if (file == null) {
            image = new Image(TextureCache.emptyTexture);
            applyLayout(parent, image);
        } else {
            Texture texture = TextureCache.getTexture(file);
            TextureRegion region = new TextureRegion(texture);
            boolean npot = TextFormatter.isNpotSupported();
            // Without repeat-wrap support, tiling is done by a ScalingImage instead.
            if (!npot && tiling) {
                image = new ScalingImage(region);
            } else {
                image = new Image(region);
            }
            applyLayout(parent, image);
            if (autoSize)
                image.setBounds(image.getX() - texture.getWidth() / 2 * actualScale, image.getY() - texture.getHeight() / 2 * actualScale, texture.getWidth() * actualScale, texture.getHeight() * actualScale);
            if (tiling) {
                if (npot) {
                    texture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
                    // The UV end is the number of texture repeats across the image. For example, a
                    // 256-wide image over a 64-wide texture at scale 2 gives u2 = 2, so the
                    // texture is drawn twice horizontally.
                    float u2 = image.getWidth() / (texture.getWidth() * actualScale);
                    float v2 = image.getHeight() / (texture.getHeight() * actualScale);
                    region.setU2(u2);
                    region.setV2(v2);
                } else {
                    image.setScale(actualScale);
                }
            }
            image.setAlign(Align.topLeft);
            image.setScaling(Scaling.stretch);
        }
        return image;
    }

    @Override
    public Drawable createDrawable(float scale) {
        // Wraps the whole cached texture with no wrap mode, UV change or scaling, unlike
        // buildImage.
        Texture texture = TextureCache.getTexture(file);
        return new TextureRegionDrawable(new TextureRegion(texture));
    }

}
