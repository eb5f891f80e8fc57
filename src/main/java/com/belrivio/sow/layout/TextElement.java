/*
 * Builds a BitmapTextLabel from a style name, text and alignment, with the wrap width and size
 * factor scaled by the node and parent scales.
 */
package com.belrivio.sow.layout;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrivio.sow.util.Alignment;
import com.belrivio.sow.widgets.BitmapTextLabel;

public class TextElement extends UiNode {
    public String text;
    public String style;
    public Alignment align = Alignment.LEFT;
    public int maxWidth;

    @Override
    public Actor createActor(UiNode parent) {
        // For example, maxWidth 200 with scale 1 under a parent at 1.5 gives a 300-unit wrap width
        // and a 1.5 size factor.
        return applyLayout(parent, new BitmapTextLabel(style, text, align, (int) (maxWidth * scale * parent.actualScale), scale * parent.actualScale));
    }

}
