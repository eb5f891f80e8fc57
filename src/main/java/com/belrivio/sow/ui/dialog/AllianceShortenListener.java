/*
 * Tap listener for the enabled alliance shorten button, added by SpeedUpDialog only when the
 * research is ready; it holds the dialog so the request can use the task type and the stage.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.AllianceController;
import com.belrivio.sow.ui.input.TapGestureListener;

class AllianceShortenListener extends TapGestureListener {
    final SpeedUpDialog dialog;

    AllianceShortenListener(SpeedUpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // Passes the task's speed-up type. ShortenCallback refreshes the dialog once the
        // request completes.
        AllianceController.requestAllianceShorten(
                dialog.task.getType(),
                new ShortenCallback(this, dialog.getStage()));
    }
}
