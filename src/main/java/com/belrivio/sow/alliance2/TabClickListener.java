/*
 * Tap handler bound to one tab index; PaneBuilder.build creates one per tab button. Each tap runs
 * the base tap handling and then switches the pane to that tab.
 */
package com.belrivio.sow.alliance2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

class TabClickListener extends TapGestureListener {

    final PaneBuilder builder;
    final TabbedPane pane;
    final int tabIndex;

    TabClickListener(PaneBuilder builder, TabbedPane pane, int tabIndex) {
        this.builder = builder;
        this.pane = pane;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        super.onTap(event, x, y);

        // The index is zero-based, matching the pane's pages array rather than the tab actor
        // names.
        pane.selectTab(tabIndex);
    }
}
