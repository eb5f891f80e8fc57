/*
 * Feeds TopRankPanel's scores list to the list widget. Each entry gets one topRankItem.json row
 * with its score type name, medal icon and player name.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.score.ScoreEntry;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.ui.detail.UiBinder;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.widgets.ObjectList;

class TopRankAdapter extends ObjectList {
    final TopRankPanel panel;

    TopRankAdapter(final TopRankPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public UiNode createRow(int position, Object item) {
        return this.createTopRankItem(position, (ScoreEntry) item);
    }

    @Override
    public Object getItem(int position) {
        return this.getScoreAt(position);
    }

    @Override
    public int getCount() {
        return this.panel.scores.size();
    }

    public UiNode createTopRankItem(int position, ScoreEntry score) {
        ContainerElement layout = UiHelper.getGroup("ui/leaderboard/topRankItem.json");
        layout.findSwitch("scoreType").text = score.getScoreType().getLocalizedName();
        layout.findJoint("icon").file = score.getMedalImagePath();
        layout.findSwitch("name").text = score.name;
        // An entry with a null name gets no rank or score text, so those labels keep whatever the
        // layout gives them.
        if (score.name != null) {
            layout.findSwitch("rank").text = TextManager.getText("ui", "leaderboard.rank", score.rank);
            layout.findSwitch("score").text = UiBinder.formatScore(score);
        }
        // The separator shows on every row except the last. With 3 entries, positions 0 and 1 show
        // it; position 2 does not, since 3 > 3 is false.
        layout.findChild("separator").visible = this.getCount() > position + 1;

        return layout;
    }

    public ScoreEntry getScoreAt(int position) {
        return this.panel.scores.get(position);
    }
}
