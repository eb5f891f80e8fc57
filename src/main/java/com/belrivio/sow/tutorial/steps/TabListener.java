/*
 * Finishes the given tab task on each tap; the tab switch itself happens in TabTask.end, not here.
 */
package com.belrivio.sow.tutorial.steps;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

class TabListener extends TapGestureListener {
    final TabTask tabTask;

    TabListener(TabTask tabTask) {
        this.tabTask = tabTask;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        tabTask.finish();
    }
}
