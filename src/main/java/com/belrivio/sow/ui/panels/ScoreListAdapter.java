/*
 * Feeds LeaderboardPanel's scores list to its ScrollList. The count and each row's item come
 * straight from that list. createRow builds one row from scoreItem.json with the medal icon,
 * localized rank, name and formatted score. Rows use the list's current contents, so entries
 * appended by ScoreListCallback show up once the list is told its data changed.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.score.ScoreEntry;
import com.belrivio.sow.common.model.score.ScoreType;
import com.belrivio.sow.util.Alignment;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.LabelElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.ui.detail.UiBinder;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.widgets.ObjectList;

class ScoreListAdapter extends ObjectList {
    final LeaderboardPanel panel;

    ScoreListAdapter(final LeaderboardPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public UiNode createRow(int position, Object item) {
        return this.createScoreItem(position, (ScoreEntry) item);
    }

    @Override
    public Object getItem(int position) {
        return this.getScoreAt(position);
    }

    @Override
    public int getCount() {
        return this.panel.scores.size();
    }

    public UiNode createScoreItem(int position, ScoreEntry score) {
        ContainerElement layout = UiHelper.getGroup("ui/leaderboard/scoreItem.json");
        layout.findJoint("icon").file = score.getMedalImagePath();
        layout.findSwitch("rank").text = TextManager.getText("ui", "leaderboard.rank", score.rank);
        layout.findSwitch("name").text = score.name;
        layout.findSwitch("score").text = UiBinder.formatScore(score);

        // Battle-log rows widen the name label to 400, move it 100 to the left and center it; a
        // label at x = 300 ends up at 200.
        if (score.getScoreType() == ScoreType.BATTLE_LOG || score.getScoreType() == ScoreType.BATTLE_LOG_WEEKLY) {
            LabelElement nameLabel = layout.findSwitch("name");
            nameLabel.width = 400;
            nameLabel.maxWidth = 400;
            nameLabel.x -= 100;
            nameLabel.align = Alignment.CENTER;
        }

        return layout;
    }

    public ScoreEntry getScoreAt(int position) {
        return this.panel.scores.get(position);
    }
}
