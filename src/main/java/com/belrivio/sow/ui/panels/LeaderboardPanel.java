/*
 * Shows one leaderboard as a scrolling list of score rows, plus a line about the player's own
 * rank. setup stores the board parameters and builds the layout. onCreate then asks the network
 * client for the scores, and for every board except the two battle-log types it also asks for the
 * player's rank. ScoreListCallback fills the shared scores list that ScoreListAdapter reads, and
 * MyRankCallback writes into myRankLabel. On battle-log boards that label holds a fixed caption
 * instead, and tapping a row opens a detail dialog through PlayerClickListener.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.score.ScoreEntry;
import com.belrivio.sow.common.model.score.ScoreType;
import com.belrivio.sow.gameplay.GameEventListener;
import com.belrivio.sow.layout.ContainerElement;
import com.belrivio.sow.layout.LabelElement;
import com.belrivio.sow.layout.UiNode;
import com.belrivio.sow.pane.PaneGroup;
import com.belrivio.sow.ui.detail.UiHelper;
import com.belrivio.sow.widgets.ScrollList;
import com.belrivio.sow.widgets.StyledTextImage;

import java.util.ArrayList;

public class LeaderboardPanel extends PaneGroup {
    City player;
    private ScoreType boardType;
    boolean alliance;
    private UiNode parent;
    /**
     * Filled only by ScoreListCallback. The adapter reads its size and entries, so the list must
     * exist before the ScrollList asks for rows.
     */
    ArrayList<ScoreEntry> scores;
    ScrollList scoreList;
    StyledTextImage myRankLabel;

    private GameEventListener clickListener = new PlayerClickListener(this);

    public LeaderboardPanel setup(City player, ScoreType boardType, boolean alliance, UiNode parent) {
        this.player = player;
        this.parent = parent;
        this.boardType = boardType;
        this.alliance = alliance;
        buildUi();
        return this;
    }

    private void buildUi() {
        scores = new ArrayList<ScoreEntry>();
        final ContainerElement layout = UiHelper.getGroup("ui/leaderboard/scoreListPage.json");
        // Battle-log boards get no rank request, so the rank label gets a fixed caption here,
        // before applyToContainer turns the layout into actors.
        if (boardType == ScoreType.BATTLE_LOG || boardType == ScoreType.BATTLE_LOG_WEEKLY) {
            LabelElement myRanking = layout.findSwitch("myRanking");
            myRanking.setText(TextManager.getText("ui", "leaderboard.battleLog"));
            UiHelper.applyTextStyle(myRanking, "yellowSmall");
        }
        layout.applyToContainer(parent, this);

        // make list
        scoreList = new ScrollList(new ScoreListAdapter(this));
        scoreList.setTemplate(layout.findChild("scoreListContainer"));
        ((Group) findActor("scoreListContainer")).addActor(scoreList);
        if (boardType == ScoreType.BATTLE_LOG || boardType == ScoreType.BATTLE_LOG_WEEKLY) {
            scoreList.setSelection(clickListener);
        }
        myRankLabel = findActor("myRanking");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GameServices.getNetworkClient().getScores(boardType, alliance, new ScoreListCallback(this, getStage(), true));
        if (boardType != ScoreType.BATTLE_LOG && boardType != ScoreType.BATTLE_LOG_WEEKLY)
            GameServices.getNetworkClient().getRank(boardType, alliance, new MyRankCallback(this, getStage(), true));
    }

    @Override
    public boolean isModal() {
        return false;
    }

    @Override
    public String getTitle() {
        return boardType.getLocalizedName();
    }
}
