/*
 * On tap, creates a new AllianceNoticeDialog, refreshes it, and shows it on the owner page's
 * stage, so every tap gets its own dialog.
 */
package com.belrivio.sow.alliance;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.dialog.AllianceNoticeDialog;
import com.belrivio.sow.ui.input.TapGestureListener;

class OpenDialogListener extends TapGestureListener {
    final AlliancePage2 owner;

    OpenDialogListener(AlliancePage2 owner) {
        this.owner = owner;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        AllianceNoticeDialog dialog = new AllianceNoticeDialog();
        dialog.refresh();
        dialog.show(owner.getStage());
    }
}
