/*
 * Shows the remaining time of a running city protection in a HUD label on each interval.
 */
package com.belrivio.sow.building;

import com.belrivio.sow.action.IntervalAction;
import com.belrivio.sow.common.model.item.TimedItemUse;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.widgets.StyledTextImage;

class ProtectionTimerAction extends IntervalAction {
    final CityHud hud;
    final TimedItemUse protection;
    final StyledTextImage timerLabel;

    ProtectionTimerAction(CityHud hud, float interval, TimedItemUse protection, StyledTextImage timerLabel) {
        super(interval);
        this.hud = hud;
        this.protection = protection;
        this.timerLabel = timerLabel;
    }

    @Override
    public boolean update(float delta) {
        if (protection.isRunning()) {
            String remainTime = TextFormatter.formatShortDuration(protection.getRemainingTime());
            timerLabel.setObject(remainTime);
        }

        // The label is written only while protection runs; true is returned once it stops, so the
        // sequence in CityHud.bindProtection moves on to its refresh.
        return protection.isRunning() == false;
    }
}
