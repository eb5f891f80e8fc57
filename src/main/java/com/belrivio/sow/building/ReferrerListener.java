/*
 * Tapping the referrer menu entry opens a new AccountPanel for the current player. The panel is
 * initialised before it is added to the menu's stage.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.alliance2.AccountPanel;

class ReferrerListener extends TapGestureListener {
    final MainBottomMenu menu;

    ReferrerListener(MainBottomMenu menu) {this.menu = menu;}

    @Override
    public void onTap(InputEvent event, float x, float y) {
        AccountPanel panel = new AccountPanel();
        panel.init(PlayerActions.getPlayer());
        menu.getStage().addActor(panel);
    }
}
