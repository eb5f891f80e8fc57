/*
 * Tap handler for one tab; a tap checks that tab, unchecking the previous one and notifying the
 * bar's listener.
 */
package com.belrivio.sow.tabbar;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

class TabClickListener extends TapGestureListener {
    private TabItem tab;
    final TabBar tabBar;

    public TabClickListener(TabBar bar, TabItem item) {
        tabBar = bar;
        tab = item;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        tabBar.setTabSelected(tab, true);
    }
}
