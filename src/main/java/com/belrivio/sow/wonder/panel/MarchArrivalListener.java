/*
 * Reacts to an event whose payload is a March. A detail view for that march is bound to the
 * panel's content and pushed as a new page, but only when the march owner is in the player's
 * alliance.
 */
package com.belrivio.sow.wonder.panel;

import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.ui.panels.MarchDetailView;

class MarchArrivalListener implements GameEventListener {
    final WonderMarchPanel panel;

    MarchArrivalListener(WonderMarchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onEvent(GameEvent event) {
        March m = (March) event.getPayload();
        // Marches from other alliances produce nothing. This matches the list rows, where only
        // same-alliance entries show the selectable and detail marks.
        if(PlayerActions.getPlayer().getAllianceId() == m.getOwner().getAllianceId()) {
            MarchDetailView view = new MarchDetailView();
            view.bind(m, 10, panel.content2);
            panel.getLifecycle().pushPage(view);
        }
    }
}
