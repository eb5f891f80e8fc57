/*
 * Tap handler that creates a new AllianceNoticeDialog2, calls rebuild on it and shows it on the
 * stage holding the given AllianceNoticeDialog. The tapped dialog is not dismissed here.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

class ReturnToStageListener extends TapGestureListener {

    final AllianceNoticeDialog dialog;

    ReturnToStageListener(AllianceNoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        AllianceNoticeDialog2 notice = new AllianceNoticeDialog2();
        notice.rebuild();
        notice.show(dialog.getStage());
    }
}
