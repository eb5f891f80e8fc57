/*
 * Builds an editable HintTextField from a label description, reusing LabelElement's text styling
 * and layout and adding placeholder hint text.
 */
package com.belrivio.sow.layout;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.widgets.HintTextField;

public class InputElement extends LabelElement {
    public String hint;
    public String hintKey;
    public int length = -1;
    public int lines = 1;
    public String type = "text";
    public String hintColor = "404040";
    public boolean editable = true;

    @Override
    public Actor createActor(UiNode parent) {
        // A maxWidth of 0 falls back to the node width, so buildLabel wraps the text at the
        // field's own width.
        if (maxWidth == 0) {
            maxWidth = (int) width;
        }
        // An explicit hint takes precedence. A hint looked up by key is stored back into the
        // field, so later builds skip the lookup.
        if (hint == null && hintKey != null) {
            hint = TextManager.getText("ui", hintKey);
        }
        HintTextField field = new HintTextField(this);
        super.buildLabel(parent, field);
        // buildLabel disables touch on every label, so the field turns it back on to receive
        // input.
        field.setTouchable(Touchable.enabled);
        return field;
    }

}
