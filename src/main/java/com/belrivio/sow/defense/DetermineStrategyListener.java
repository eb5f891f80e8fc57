/*
 * Handles taps on the determine button by asking the page to save. After a successful save it
 * forces a reload and rebuild, so the page shows the stored data.
 */
package com.belrivio.sow.defense;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

class DetermineStrategyListener extends TapGestureListener {
    final DefenseStrategyPage page;

    DetermineStrategyListener(DefenseStrategyPage page) {
        this.page = page;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        super.onTap(event, x, y);
        if (page.saveStrategy()) {
            page.needsReload = true;
            page.rebuild();
        }
    }

}
