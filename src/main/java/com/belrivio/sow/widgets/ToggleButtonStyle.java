/*
 * A button style with an extra drawable that ToggleButton shows as its down image while checked.
 */
package com.belrivio.sow.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class ToggleButtonStyle extends ButtonStyle {
    public Drawable checkedDown;
}
