/*
 * Builds styled text actors from a label description. buildLabel resolves the text, scales the
 * font size and wrap width by the node and parent scales, and hands styling to TextFactory. It
 * then lays out the actor, maps the Alignment value onto scene2d alignment flags, and snaps the
 * position to whole units. Subclasses pass their own StyledTextImage subtype into buildLabel.
 */
package com.belrivio.sow.layout;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.visual.TextFactory;
import com.belrivio.sow.util.Alignment;
import com.belrivio.sow.widgets.StyledTextImage;

public class LabelElement extends UiNode {
    public float size;
    public String color;
    public String stroke;
    public Alignment align = Alignment.LEFT;
    public String text;
    public String textKey;
    public int maxWidth;
    public int maxLines;
    public boolean underline = false;

    public void setText(String text) {
        this.text = text;
    }

    public StyledTextImage buildLabel(UiNode parent, StyledTextImage image) {
        // For example, size 20 with scale 1 under a parent at actualScale 1.5 gives a 30-unit
        // font. maxWidth is scaled the same way on the next line.
        float fontSize = size * scale * parent.actualScale;
        int lineWidth = (int) (maxWidth * scale * parent.actualScale);
        // The stroke colour is optional; without it, a null outline colour is passed on.
        Color strokeColor = stroke != null ? Color.valueOf(stroke) : null;
        // Text looked up by key is stored into text, so an explicit text always wins and the
        // lookup runs only once per node.
        if (text == null && textKey != null) {
            text = TextManager.getText("ui", textKey);
        }
        TextFactory.createLabel(image, text, fontSize, lineWidth, Color.valueOf(color), strokeColor, underline, maxLines);
        StyledTextImage label = applyLayout(parent, image);
        label.setTouchable(Touchable.disabled);

        // LEFT, and any value not listed, leaves the image's alignment unchanged.
        switch (align) {
            case TOP:
                label.setAlign(Align.topLeft);
                break;
            case CENTER:
                label.setAlign(Align.center);
                break;
            case BOTTOM:
                label.setAlign(Align.bottomLeft);
                break;
            case RIGHT:
                label.setAlign(Align.right);
                break;
            case RIGHT_TOP:
                label.setAlign(Align.topRight);
                break;
            case CENTER_TOP:
                label.setAlign(Align.top | Align.center);
                break;
        }
        // Positions are truncated to whole units, so 10.7 becomes 10.
        label.setX((int) label.getX());
        label.setY((int) label.getY());
        return label;
    }

    @Override
    public Actor createActor(UiNode parent) {
        return buildLabel(parent, new StyledTextImage());
    }

}
