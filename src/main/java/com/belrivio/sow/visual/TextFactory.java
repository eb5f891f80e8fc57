/*
 * Convenience overloads for building StyledTextImage labels. Each shorter form fills in defaults
 * and forwards to a longer one, ending in the overload that calls configure on a target label. The
 * overloads without a target label create a new StyledTextImage for that call.
 */
package com.belrivio.sow.visual;

import com.badlogic.gdx.graphics.Color;
import com.belrivio.sow.widgets.StyledTextImage;
import com.belrivio.sow.util.Alignment;

public class TextFactory {

    public static StyledTextImage createLabel(CharSequence text, float size, Color color) {
        // Defaults used by most short forms: outline 0, no outline color, textAlpha 0.1, left
        // alignment, no ellipsizing; maxWidth becomes -1 further down.
        return createLabel(text, size, 0, color, null, 0.1f, Alignment.LEFT, false);
    }

    public static StyledTextImage createLabel(CharSequence text, float size, int outline, Color color) {
        // Unlike the other short forms, this one passes textAlpha 0 rather than 0.1.
        return createLabel(text, size, outline, color, null, 0, Alignment.LEFT, false);
    }

    public static StyledTextImage createLabel(CharSequence text, float size, Color color, Color outlineColor) {
        return createLabel(text, size, 0, color, outlineColor, 0.1f, Alignment.LEFT, false);
    }

    public static StyledTextImage createLabel(CharSequence text, float size, int outline, Color color, Color outlineColor) {
        return createLabel(text, size, outline, color, outlineColor, 0.1f, Alignment.LEFT, false);
    }

    /**
     * Reconfigures an existing label instead of allocating one; whatever configure returns is
     * passed back to the caller.
     */
    public static StyledTextImage createLabel (StyledTextImage targetLabel, CharSequence text, float size, int outline, Color color, Color outlineColor, boolean ellipsize, int maxWidth) {
        return createLabel(targetLabel, text, size, outline, color, outlineColor, 0.1f, Alignment.LEFT, ellipsize, maxWidth);
    }

    public static StyledTextImage createLabel(CharSequence text, float size, int outline, Color color, Color outlineColor, boolean ellipsize, int maxWidth) {
        return createLabel(text, size, outline, color, outlineColor, 0.1f, Alignment.LEFT, ellipsize, maxWidth);
    }

    public static StyledTextImage createLabel (CharSequence text, float size, int outline, Color color, Color outlineColor, boolean ellipsize) {
        return createLabel(text, size, outline, color, outlineColor, 0.1f, Alignment.LEFT, ellipsize);
    }

    public static StyledTextImage createLabel (CharSequence text, float size, int outline, Color color, Color outlineColor, float textAlpha, Alignment textAlign, boolean ellipsize) {
        // Forms without a maxWidth argument forward -1 for it.
        return createLabel(text, size, outline, color, outlineColor, textAlpha, textAlign, ellipsize, -1);
    }

    public static StyledTextImage createLabel (StyledTextImage targetLabel, CharSequence text, float size, int outline, Color color, Color outlineColor, float textAlpha, Alignment textAlign, boolean ellipsize, int maxWidth) {
        // Every overload ends here; targetLabel must be non-null, since configure is called on it
        // directly.
        return targetLabel.configure(text, size, outline, color, outlineColor, textAlpha, textAlign, ellipsize, maxWidth);
    }

    public static StyledTextImage createLabel (CharSequence text, float size, int outline, Color color, Color outlineColor, float textAlpha, Alignment textAlign, boolean ellipsize, int maxWidth) {
        // Creates the label for each overload that is not given one.
        return createLabel(new StyledTextImage(), text, size, outline, color, outlineColor, textAlpha, textAlign, ellipsize, maxWidth);
    }

}
