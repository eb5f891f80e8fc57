/*
 * Turns the player's rank reply into the text of the leaderboard's rank label. The checks run in
 * order. On an alliance board, a player with no alliance always sees that message, whatever the
 * reply. A null or 0 rank means unranked. Otherwise a rank such as 5 is shown with the alliance or
 * personal wording.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belrivio.sow.api.OverlayCallback;

class MyRankCallback extends OverlayCallback<Integer> {
    final LeaderboardPanel panel;

    MyRankCallback(final LeaderboardPanel panel, final Stage stage, final boolean b) {
        super(stage, b);
        this.panel = panel;
    }

    @Override
    public void setResult(Integer myRanking) {
        if (this.panel.alliance && !this.panel.player.getPlayer().hasAlliance()) {
            this.panel.myRankLabel.setKeyed("ui", "leaderboard.noAlliance");
        } else if (myRanking == null || myRanking == 0) {
            this.panel.myRankLabel.setKeyed("ui", "leaderboard.noRank");
        } else if (this.panel.alliance) {
            this.panel.myRankLabel.setKeyed1("ui", "leaderboard.myAllianceRank", myRanking);
        } else {
            this.panel.myRankLabel.setKeyed1("ui", "leaderboard.myRank", myRanking);
        }
    }
}
