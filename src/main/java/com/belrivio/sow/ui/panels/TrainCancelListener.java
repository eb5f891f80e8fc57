/*
 * Handles a tap on the training pane's cancel button by building a confirm dialog from the
 * localized training cancel title and message, with a TrainCancelRunnable as its action, and
 * showing it on the owning view's stage.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.input.TapGestureListener;

class TrainCancelListener extends TapGestureListener {
    final TrainDetailView owner;

    TrainCancelListener(TrainDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // The empty Object arrays mean neither text takes format arguments.
        Dialog confirm = Dialog.confirm(TextManager.getText("ui", "train.cancelTitle", new Object[0]), TextManager.getText("ui", "train.cancelMessage", new Object[0]), new TrainCancelRunnable(this));
        confirm.show(this.owner.getStage());
    }
}
