/*
 * Updates a countdown label on each frame from the player clock of the list panel's city, and
 * reports completion once the target second is behind that clock, so the action queued after it in
 * a sequence can run.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.widgets.StyledTextImage;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.action.IntervalAction;

class CountdownAction extends IntervalAction {
    final MarchListPanel panel;
    private int targetTime;

    CountdownAction(MarchListPanel panel, int targetTime) {
        super(1.0F);
        this.panel = panel;
        this.targetTime = targetTime;
    }

    // Shows the remaining time; finishes once the target time has passed
    @Override
    public boolean update(float percent) {
        // The percent argument is ignored and the time left comes from the clock, for example a
        // target of 1000 at second 940 formats 60 seconds.
        String countdown = TextFormatter.formatDuration(targetTime - panel.model.getPlayer().getSecond());
        ((StyledTextImage) getActor()).setObject(countdown);
        return targetTime < panel.model.getPlayer().getSecond();
    }

}
