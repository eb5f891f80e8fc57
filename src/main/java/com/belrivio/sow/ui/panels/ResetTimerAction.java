/*
 * Never-ending action on the reset timer label that shows, as hh:mm:ss, the time left until the
 * next day boundary.
 */
package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.widgets.StyledTextImage;

class ResetTimerAction extends Action {
    final MerchantWindow window;
    final StyledTextImage text;

    ResetTimerAction(MerchantWindow window, StyledTextImage text) {
        this.window = window;
        this.text = text;
    }

    @Override
    public boolean act(float delta) {
        Player player = PlayerActions.getPlayer();
        int currentTime = player.getSecond();
        // The target is the start of the day after the current one. If a day is 86400 s, second
        // 90000 falls in day 1, which ends at 172800, leaving 82800 s, shown as 23:00:00.
        int resetTime = CommonUtils.daysToSeconds(CommonUtils.secondsToDays(currentTime) + 1);
        text.setText(TextFormatter.formatTemplate(resetTime - currentTime, "hh:mm:ss"));
        // Returning false keeps the action attached, so the countdown is recomputed every frame.
        return false;
    }
}
