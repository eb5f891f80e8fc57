/*
 * Handles the done button of the support dialog: it dispatches a resource request or a
 * reinforcement request, depending on the selected tab, and then closes the dialog.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventType;
import com.belrivio.sow.pane.Dialog;
import com.belrivio.sow.ui.input.TapGestureListener;

class RequestButtonListener extends TapGestureListener {
    final SupportDialog owner;

    RequestButtonListener(SupportDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onTap(InputEvent inputEvent, float x, float y) {
        // Tab 0 is resources. Any other index, including -1 when nothing has been selected, takes
        // the reinforcement branch.
        if (owner.resourceView.getSelectedIndex() == 0) {
            // A resource request needs resources chosen. A null value or a total of zero shows an
            // alert and leaves the dialog open.
            if (owner.player == null || owner.player.total() == 0) {
                Dialog.alert(TextManager.getText(
                        "ui",
                        "dialog.warning.request.emptyResource"))
                        .show(owner.getStage());
                return;
            }
            GameEvent.dispatch(owner.listener,
                    GameEventType.REQUEST_RESOURCE_SELECTED, 0, owner.player);
        } else {
            GameEvent.dispatch(owner.listener, GameEventType.REQUEST_REINFORCE_SELECTED, 0);
        }
        owner.dismiss();
    }
}
