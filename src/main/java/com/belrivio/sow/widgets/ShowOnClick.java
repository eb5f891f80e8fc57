/*
 * A tap listener that opens the shared input dialog for its HintTextField on every tap; the tap
 * position is not used.
 */
package com.belrivio.sow.widgets;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.services.Services;
import com.belrivio.sow.ui.input.TapGestureListener;

class ShowOnClick extends TapGestureListener {
    final HintTextField target;

    ShowOnClick(HintTextField target) { this.target = target; }

    @Override public void onTap(InputEvent event, float x, float y) {
        Services.inputDialog.show(target);
    }
}
