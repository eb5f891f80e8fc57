/*
 * Refreshes one alliance's conquer progress bar on each interval tick. It takes the panel's
 * remainingTime for that alliance and uses it for both the bar fraction and the hh:mm:ss label.
 */
package com.belrivio.sow.wonder.panel;

import com.belrivio.sow.action.IntervalAction;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.widgets.ProgressBar2;

/**
 * Maintain conquer progress of a certain alliance
 */
class ConquerProgressAction extends IntervalAction {
    final WonderInfoPanel panel;
    final int wonderId;
    final ProgressBar2 progressBar;

    ConquerProgressAction(WonderInfoPanel panel, float interval, int wonderId, ProgressBar2 progressBar) {
        super(interval);
        this.panel = panel;
        this.wonderId = wonderId;
        this.progressBar = progressBar;
    }

    @Override
    public boolean update(float delta) {
        int remaining = panel.remainingTime(wonderId);
        // The fraction is remaining time over the wonder's total conquer time, e.g. 1800 of 3600
        // gives 0.5.
        progressBar.setFraction(remaining / (float) panel.march.getDefinition().wonder.conquerTime);
        progressBar.setLabelText(TextFormatter.formatTemplate(remaining, "hh:mm:ss"));
        return false;
    }
}
