/*
 * Confirm action for the hero dismiss dialog: clears the slot in the page's local defender list
 * and rebuilds. needsReload stays false, so other unsaved edits survive, and the dismiss reaches
 * the city only on save.
 */
package com.belrivio.sow.defense;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

class DismissConfirmListener extends TapGestureListener {
    final DefenseStrategyPage page;
    private int slot;

    public DismissConfirmListener(DefenseStrategyPage page, int slot) {
        this.page = page;
        this.slot = slot;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        super.onTap(event, x, y);
        page.setDefender(slot, null);
        page.rebuild();
    }
}
