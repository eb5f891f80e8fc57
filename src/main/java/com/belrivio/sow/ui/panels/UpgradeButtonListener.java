/*
 * Tap handler for the upgrade button: it forwards the tap to onUpgradeClicked only while the
 * button is enabled, and the layout disables it when the ingredient set is empty.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.belrivio.sow.ui.input.TapGestureListener;

class UpgradeButtonListener extends TapGestureListener {
    final HeroUpgradeScreen screen;
    final Button button4;

    UpgradeButtonListener(HeroUpgradeScreen owner, Button button) {
        super();
        this.screen = owner;
        this.button4 = button;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        if (!button4.isDisabled()) {
            screen.onUpgradeClicked();
        }
    }
}
