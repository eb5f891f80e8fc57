/*
 * Tapping the main toggle dismisses the chat popup. Then it shows the world map if the toggle
 * button is checked, and the panels if it isn't.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

class ToggleMainListener extends TapGestureListener {
    final MainBottomMenu menu;

    ToggleMainListener(MainBottomMenu menu) {this.menu = menu;}

    @Override
    public void onTap(InputEvent event, float x, float y) {
        if (menu.toggleButton.isChecked()) {
            menu.screen.dismissChatPopup();
            menu.screen.showWorldMap();
        } else {
            menu.screen.dismissChatPopup();
            menu.screen.showPanels();
        }
    }
}
