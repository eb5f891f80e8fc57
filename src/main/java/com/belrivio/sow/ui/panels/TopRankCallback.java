/*
 * Appends the received top-rank entries to TopRankPanel's scores list without clearing it, then
 * calls the panel's own onDataChanged, since the panel is itself the ScrollList.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.api.OverlayCallback;
import com.belrivio.sow.common.model.score.ScoreEntry;

import java.util.Collections;

class TopRankCallback extends OverlayCallback<ScoreEntry[]> {
    final TopRankPanel panel;

    TopRankCallback(final TopRankPanel panel, final Stage stage) {
        super(stage);
        this.panel = panel;
    }

    @Override
    public void setResult(ScoreEntry[] scores) {
        Collections.addAll(this.panel.scores, scores);
        this.panel.onDataChanged();
    }
}
