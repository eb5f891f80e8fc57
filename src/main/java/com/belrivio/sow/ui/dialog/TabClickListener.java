/*
 * Routes taps on a tab header to its TabController by finding the tapped group's position in the
 * tab list.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

class TabClickListener extends TapGestureListener {
    final TabController owner;

    TabClickListener(TabController tabController) {
        this.owner = tabController;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        Group group = (Group) event.getListenerActor();
        int tabIndex = owner.tabs.indexOf(group);
        // indexOf returns -1 for a group that was never added as a tab, and such taps are ignored.
        if (tabIndex != -1) {
            owner.selectTab(tabIndex);
        }
    }
}
