/*
 * Tap handler that dismisses the whole tabbed pane; findButtons attaches it to the actor named
 * home, including the navigator back button.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

class HomeClickListener extends TapGestureListener {

    final TabbedPane pane;

    HomeClickListener(TabbedPane pane) {
        this.pane = pane;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        pane.dismiss();
    }
}
