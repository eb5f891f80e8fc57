/*
 * Platform text rasterizer that turns text styled by scale, colour, border, pixel size, alignment
 * and centring into a texture.
 */
package com.belrivio.sow.services;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.belrivio.sow.util.Alignment;

public interface TextRenderer {
    /**
     * Renders the given text into a texture.
     */
    Texture get(CharSequence text, float scale, Color color, float borderWidth, Color borderColor, int pixelSize, Alignment align, boolean centerAll, int centerWidth);
}
