/*
 * Builds a ToggleButton from four optional drawable providers, one for each combination of pressed
 * and checked. Each provider is turned into a Drawable at the combined parent and own scale before
 * the style is filled in. The button starts in the isChecked state and is then laid out. Copying
 * deep-copies each provider, which requires every non-null provider to also be a UiNode.
 */
package com.belrivio.sow.layout;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.belrivio.sow.widgets.ToggleButton;
import com.belrivio.sow.widgets.ToggleButtonStyle;

public class ToggleButtonElement extends UiNode {
    /**
     * Each provider may be null, which leaves that state's style drawable null.
     */
    public DrawableProvider normal;
    public DrawableProvider pressed;
    public DrawableProvider checkedNormal;
    public DrawableProvider checkedPressed;
    public boolean isChecked;

    @Override
    public UiNode copy() {
        return copyButton();
    }

    @Override
    public Object clone() {
        return copyButton();
    }

    @Override
    public Actor createActor(UiNode parent) {
        // Each of the four drawables is built at this scale. For example, a parent at 2 and own
        // scale 0.5 give 1.
        float scale = parent.actualScale * this.scale;
        Drawable up = resolveDrawable(normal, scale);
        Drawable down = resolveDrawable(pressed, scale);
        Drawable checkedUp = resolveDrawable(checkedNormal, scale);
        Drawable checkedDown = resolveDrawable(checkedPressed, scale);
        ToggleButtonStyle style = new ToggleButtonStyle();
        style.up = up;
        style.down = down;
        // checkedNormal fills the style's checked slot and checkedPressed fills checkedDown.
        style.checked = checkedUp;
        style.checkedDown = checkedDown;
        ToggleButton button = new ToggleButton(style);
        button.setChecked(isChecked);
        return applyLayout(parent, button);
    }

    private Drawable resolveDrawable(DrawableProvider provider, float scale) {
        // Passing null through lets unset states stay empty in the style.
        if (provider == null) return null;
        return provider.createDrawable(scale);
    }

    public ToggleButtonElement copyButton() {
        // Each provider is cast to UiNode to be copied, so a non-null provider that is not a
        // UiNode makes copying fail with a ClassCastException.
        ToggleButtonElement copy = (ToggleButtonElement) super.copy();
        if (normal != null) {
            // normal, pressed, checkedNormal and checkedPressed are all deep-copied.
            copy.normal = (DrawableProvider) ((UiNode) normal).copy();
        }
        if (pressed != null) {
            copy.pressed = (DrawableProvider) ((UiNode) pressed).copy();
        }
        if (checkedNormal != null) {
            copy.checkedNormal = (DrawableProvider) ((UiNode) checkedNormal).copy();
        }
        if (checkedPressed != null) {
            copy.checkedPressed = (DrawableProvider) ((UiNode) checkedPressed).copy();
        }
        return copy;
    }

}
