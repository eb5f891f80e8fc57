/*
 * Appends the received entries to the leaderboard's scores list without clearing it first, then
 * calls onDataChanged on the panel's ScrollList.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.common.model.score.ScoreEntry;

import java.util.Collections;

class ScoreListCallback extends OverlayCallback<ScoreEntry[]> {
    final LeaderboardPanel panel;

    ScoreListCallback(final LeaderboardPanel panel, final Stage stage, final boolean b) {
        super(stage, b);
        this.panel = panel;
    }

    @Override
    public void setResult(ScoreEntry[] ranking) {
        Collections.addAll(this.panel.scores, ranking);
        this.panel.scoreList.onDataChanged();
    }
}
