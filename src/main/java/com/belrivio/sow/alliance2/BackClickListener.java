/*
 * Tap handler for a pane's back control: each tap pops the top pushed page, revealing the page
 * beneath it.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

class BackClickListener extends TapGestureListener {

    final TabbedPane pane;

    BackClickListener(TabbedPane pane) {
        this.pane = pane;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        pane.popPage();
    }
}
