/*
 * On tap, opens a confirm dialog on the panel's stage about cancelling the city's construction.
 * Only confirming runs CancelConstructionAction. The construction state is read at tap time, so
 * the message matches the current work.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.input.TapGestureListener;

class CancelConstructionTapListener extends TapGestureListener {
    final ConstructionDialog panel;

    CancelConstructionTapListener(ConstructionDialog panel) {
        this.panel = panel;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // A demolition in progress shows the disassembling message instead of the plain one.
        Dialog.confirm(TextManager.getText("ui", "construction.cancelTitle"), panel.city.construction.isDestruct() ?
            TextManager.getText("ui", "construction.cancelDisassemblingMessage") :
            TextManager.getText("ui", "construction.cancelMessage"),
            new CancelConstructionAction(this)).show(panel.getStage());
    }
}
