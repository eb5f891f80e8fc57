/*
 * Opens a detail dialog for a tapped battle-log row. The event payload must be a ScoreEntry whose
 * extra field holds a decimal long id; anything else makes Long.parseLong throw
 * NumberFormatException.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.gameplay.GameEvent;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.common.model.score.ScoreEntry;
import com.belrivio.sow.ui.dialog.DetailDialog;

class PlayerClickListener implements GameEventListener {
    final LeaderboardPanel panel;

    PlayerClickListener(final LeaderboardPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onEvent(GameEvent event) {
        long targetId = Long.parseLong(((ScoreEntry) event.getPayload()).extra);
        DetailDialog dialog = new DetailDialog();
        dialog.setTargetId(targetId);
        dialog.show(this.panel.getStage());
    }
}
