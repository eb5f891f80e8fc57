/*
 * Extends ButtonElement with a text label. The button is built by the parent class inside a
 * LabelHolder, and a label is then created from the textStyle template and attached. Copies clone
 * the textStyle template so that text written by one copy stays out of another.
 */
package com.belrivio.sow.layout;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.widgets.LabelHolder;
import com.belrivio.sow.widgets.StyledTextImage;

public class TextButtonElement extends ButtonElement {
    public String text;
    public String textKey;
    public LabelElement textStyle;

    @Override
    public ButtonElement copyWithDrawables() {
        return copyText();
    }

    @Override
    public Actor createActor(UiNode parent) {
        return buildTextLabel(parent);
    }

    @Override
    public UiNode copy() {
        return copyText();
    }

    @Override
    public Object clone() {
        return copyText();
    }

    public LabelHolder buildTextLabel(UiNode parent) {
        LabelHolder button = (LabelHolder) super.buildButton(parent, new LabelHolder());
        // text takes precedence over textKey. The chosen string is written into textStyle, so it
        // remains there for later builds. If neither is set, the template's own text or key is
        // used.
        if (text != null) {
            textStyle.text = text;
        } else if (textKey != null) {
            textStyle.text = TextManager.getText("ui", textKey);
        }
        // The label is built with this button as its parent, so its font and wrap width follow the
        // button's scale.
        button.setLabel((StyledTextImage) textStyle.createActor(this));
        return button;
    }

    public TextButtonElement copyText() {
        // textStyle is deep-copied because buildTextLabel writes into it.
        TextButtonElement copy = (TextButtonElement) super.copyWithDrawables();
        copy.textStyle = (LabelElement) textStyle.copy();
        return copy;
    }

}
