/*
 * Tap handler for the request-mode button on ArmyDetailPage. It asks PlayerActions to send the
 * march back by id, dispatches SEND_BACK_REINFORCEMENT to the page's listener, then tries to
 * dismiss the page.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventType;
import com.belrivio.sow.ui.input.TapGestureListener;

class SendBackListener extends TapGestureListener {
    final ArmyDetailPage page;

    SendBackListener(ArmyDetailPage page) {
        this.page = page;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        PlayerActions.sendBackReinforcement(page.army.getId());
        // When the listener is a ReinforcementPage, this event sets its needsRefresh, so the list
        // is fetched again on its next start.
        GameEvent.dispatch(page.listener, GameEventType.SEND_BACK_REINFORCEMENT, 0, page.army);
        page.getLifecycle().tryDismiss();
    }
}
