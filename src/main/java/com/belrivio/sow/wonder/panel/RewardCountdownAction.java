/*
 * Counts down to the next wonder reward on a label at each interval. The reward is due 12 hours
 * after the player's recorded wonder reward time. Once the player clock passes that point, the
 * panel layout is rebuilt and update returns true instead of false.
 */
package com.belrivio.sow.wonder.panel;

import com.belrivio.sow.action.IntervalAction;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.widgets.StyledTextImage;

class RewardCountdownAction extends IntervalAction {
    final WonderInfoPanel panel;
    final StyledTextImage timeLabel;

    RewardCountdownAction(WonderInfoPanel panel, float interval, StyledTextImage timeLabel) {
        super(interval);
        this.panel = panel;
        this.timeLabel = timeLabel;
    }

    @Override
    public boolean update(float delta) {
        Player p = PlayerActions.getPlayer();
        // 12*3600 is 43200 seconds, e.g. a last reward at 1000 makes the next one due at 44200.
        int rewardTime = (int) (12*3600 + p.getAcquisition().getWonderRewardTime());

        // The rebuild replaces this label. The action itself stops counting and returns true
        // rather than false.
        if(rewardTime < p.getSecond()) {
            // Rebuild the panel
            panel.buildLayout();
        }
        else {
            String t = TextFormatter.formatTemplate((int) (rewardTime - p.getSecond()), "hh:mm:ss");
            timeLabel.setObject(TextManager.getText("ui", "wonder.info.nextRewardTime", t));
            return false;
        }

        return true;
    }
}
