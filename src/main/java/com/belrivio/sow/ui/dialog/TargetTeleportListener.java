/*
 * Checks the typed x and y coordinates and either teleports to them through the dialog or shows an
 * invalid-target warning.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.input.TapGestureListener;
import com.belrivio.sow.widgets.HintTextField;

class TargetTeleportListener extends TapGestureListener {
    final TeleportDialog owner;
    final HintTextField xInput;
    final HintTextField yInput;

    TargetTeleportListener(TeleportDialog teleportDialog, HintTextField xP, HintTextField yP) {
        this.owner = teleportDialog;
        this.xInput = xP;
        this.yInput = yP;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // The emptiness check runs before trimming, so input made only of spaces passes here and
        // then fails parsing below.
        if (!xInput.getTextString().isEmpty() && !yInput.getTextString().isEmpty()) {
            int xPoint;
            int yPoint;
            try {
                // Non-numeric text, or a number outside the int range, throws
                // NumberFormatException and shows the warning. Inputs " 12 " and "34" parse to 12
                // and 34.
                xPoint = Integer.valueOf(xInput.getTextString()
                        .trim());
                yPoint = Integer.valueOf(yInput.getTextString()
                        .trim());
            } catch (NumberFormatException e) {
                showInvalidTarget();
                return;
            }
            // Only points inside the game map's interior are accepted.
            boolean validPoint = GameServices
                    .getTaskManager()
                    .getMap()
                    .isInterior(xPoint, yPoint);
            if (!validPoint) {
                showInvalidTarget();
            } else {
                owner.teleport(xPoint, yPoint);
            }
        } else {
            showInvalidTarget();
        }
    }

    /**
     * Shared by all three rejection paths: an empty field, an unparsable number and a point
     * outside the interior.
     */
    private void showInvalidTarget() {
        Dialog.info(
                TextManager.getText("ui",
                        "dialog.warning"),
                TextManager.getText("ui",
                        "item.teleport.invalidTarget"))
                .show(owner.getStage());
    }
}
