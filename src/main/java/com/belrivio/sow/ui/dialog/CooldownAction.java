/*
 * Interval action that updates a countdown label once per second and rebuilds the teleport dialog
 * when the player's clock reaches the stored second.
 */
package com.belrivio.sow.ui.dialog;

import com.belrivio.sow.action.IntervalAction;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.widgets.LabelHolder;

class CooldownAction extends IntervalAction {
    final TileTeleportDialog owner;
    private int remainingTime;
    private LabelHolder timerLabel;

    public CooldownAction(TileTeleportDialog tileTeleportDialog, int secs, LabelHolder timer) {
        super(1f);
        this.owner = tileTeleportDialog;
        remainingTime = secs;
        timerLabel = timer;
    }

    // Returns true once the cooldown has run out and the dialog was rebuilt
    @Override
    public boolean update(float delta) {
        // remainingTime is compared with the player's current second, so it acts as an end time.
        // With remainingTime at 100 and a clock of 70, the label shows a duration of 30 and the
        // action keeps running.
        if (remainingTime <= owner.player.getSecond()) {
            owner.buildDialog();
            return true;
        } else {
            timerLabel.setText(TextFormatter.formatShortDuration(
                    remainingTime - owner.player.getSecond()));
            return false;
        }
    }
}
