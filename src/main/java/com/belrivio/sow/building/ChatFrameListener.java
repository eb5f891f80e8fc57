/*
 * Tapping the chat frame opens the HUD's sub panel and ends the chat icon's blink.
 */
package com.belrivio.sow.building;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

class ChatFrameListener extends TapGestureListener {
    final MainBottomMenu menu;

    ChatFrameListener(MainBottomMenu menu) {this.menu = menu;}

    @Override
    public void onTap(InputEvent event, float x, float y) {
        menu.screen.openSubPanel();
        // Clearing first matters because startChatBlink only adds a blink when the icon has no
        // actions.
        menu.chatIcon.clearActions();
        menu.chatIcon.addAction(alpha(1f));
    }
}
