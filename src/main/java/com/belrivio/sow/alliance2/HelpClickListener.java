/*
 * Tap handler that calls Navigator.addCurrentPanel on every tap; TabbedPane hands out one shared
 * instance for the cash-charge control.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.actions.Navigator;
import com.belrivio.sow.ui.input.TapGestureListener;

class HelpClickListener extends TapGestureListener {

    final TabbedPane pane;

    HelpClickListener(TabbedPane pane) {
        this.pane = pane;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        Navigator.addCurrentPanel();
    }
}
