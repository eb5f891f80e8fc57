/*
 * A button that, while pressed, sets its style's down drawable to the checked-pressed image when
 * checked and to the plain pressed image otherwise, then draws. drawButton is separate from draw,
 * so the swap only happens when callers use it. It writes into the style, so every button sharing
 * that style sees the change.
 */
package com.belrivio.sow.widgets;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class ToggleButton extends Button{
    private Drawable upImage;
    private Drawable checkedImage;

    public ToggleButton(ToggleButtonStyle toggleStyle) {
        super(toggleStyle);
        upImage = toggleStyle.down;
        checkedImage = toggleStyle.checkedDown;
    }

    public void drawButton(SpriteBatch batch, float parentAlpha) {
        if (isPressed()) {
            getStyle().down = isChecked() ? checkedImage : upImage;
        }
        super.draw(batch, parentAlpha);
    }
}
