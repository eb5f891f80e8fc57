/*
 * Updates the HUD mission label on each interval, showing the time left on the mission receipt, or
 * a keyed text when there is none.
 */
package com.belrivio.sow.building;

import com.belrivio.sow.action.IntervalAction;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.widgets.StyledTextImage;

class MissionTimerAction extends IntervalAction {
    final CityHud hud;
    final StyledTextImage missionLabel;

    MissionTimerAction(CityHud hud, float interval, boolean start, StyledTextImage missionLabel) {
        super(interval, start);
        this.hud = hud;
        this.missionLabel = missionLabel;
    }

    @Override
    public boolean update(float delta) {
        Player player = PlayerActions.getPlayer();
        boolean done = true;

        if (player.getMissions().getReceipt() != null) {
            // Remaining time is clamped at 0; e.g. an end of 1000 at second 940 shows 60, and at 0
            // the hero ranking is fetched and true is returned.
            int remainingTime = Math.max(0, player.getMissions().getReceipt().getEndTime() - player.getSecond());
            missionLabel.setText(TextFormatter.formatShortDuration(remainingTime));
            if (remainingTime <= 0) {
                PlayerActions.fetchHeroRanking();
            }
            done = remainingTime <= 0;
        } else {
            // With no receipt the keyed label is set and done stays true.
            missionLabel.setKeyed("ui", "mission.hud");
        }
        return done;
    }
}
