/*
 * Tapping the queue area toggles the HUD's chat popup through the menu's screen, which setScreen
 * must already have set.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

class QueueClickListener extends TapGestureListener {
    final MainBottomMenu menu;

    QueueClickListener(MainBottomMenu menu) {this.menu = menu;}

    @Override
    public void onTap(InputEvent event, float x, float y) {
        menu.screen.toggleChatPopup();
    }
}
