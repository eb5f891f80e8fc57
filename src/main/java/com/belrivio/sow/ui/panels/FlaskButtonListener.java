/*
 * Tap listener for one flask item button; while the button is enabled it hands the item to
 * ActionConfirm.applyOpenBoxItem.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.error.ActionConfirm;
import com.belrivio.sow.ui.input.TapGestureListener;

class FlaskButtonListener extends TapGestureListener {
    final CrystalFlask owner;
    final Button button;
    final Item item;

    FlaskButtonListener(CrystalFlask owner, Button button, Item item) {
        this.owner = owner;
        this.button = button;
        this.item = item;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // CrystalFlask sets the disabled state from price and running effects, so taps on
        // unaffordable or active items do nothing.
        if (!button.isDisabled()) {
            ActionConfirm.applyOpenBoxItem(item);
        }
    }
}
