/*
 * Interval action that redraws the research-point bar: remaining points out of 20, plus the time
 * until the next recovery in mm:ss.
 */
package com.belrivio.sow.alliance;

import com.belrivio.sow.action.IntervalAction;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.widgets.ProgressBar2;

public class RechargeTimerAction extends IntervalAction {
    private ProgressBar2 widget;

    public RechargeTimerAction(ProgressBar2 widget) {
        super(0.5f, true);
        this.widget = widget;
    }

    @Override
    public boolean update(float percent) {
        Player player = PlayerActions.getPlayer();
        // Points and the next recovery time are both computed for the time player.getSecond()
        // returns.
        int restPoint = player.getAllianceManager().getResearchPoints(player.getSecond());
        int nextTime = player.getAllianceManager().getNextRecoveryTime(player.getSecond());
        // Integer.MAX_VALUE means points are full. Setting nextTime to now makes the shown
        // remaining time zero.
        if (nextTime == Integer.MAX_VALUE) {
            // full point right now;
            nextTime = player.getSecond();
        }
        String recoverTime = TextFormatter.formatTemplate(nextTime - player.getSecond(), "mm:ss");
        widget.setLabelKeyed3("ui", "alliance.research.rechargeTime", restPoint, 20, recoverTime);
        // The bar measures against 20 points: 5 points give fraction 0.25.
        widget.setFraction(restPoint / 20.0F);
        return false;
    }
}
