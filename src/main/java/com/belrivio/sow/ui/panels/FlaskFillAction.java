/*
 * Interval action that compares a due time with the player's current second on each update. While
 * time remains it writes the formatted remaining duration to the label. Once due, it rebuilds the
 * owning flask and reports completion.
 */
package com.belrivio.sow.ui.panels;

import com.belrivio.sow.action.IntervalAction;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.widgets.LabelHolder;

class FlaskFillAction extends IntervalAction {
    private LabelHolder label;
    private int remaining;
    final CrystalFlask owner;

    public FlaskFillAction(CrystalFlask owner, int remaining, LabelHolder label) {
        super(1);
        this.owner = owner;

        this.remaining = remaining;
        this.label = label;

    }

    @Override
    public boolean update(float _timeElapsed) {
        // Returning true ends the action, e.g. a due time of 500 at second 470 still shows 30
        // seconds and returns false.
        if (remaining <= owner.player.getSecond()) {
            //sta kad istekne, napravi rebuild flaske
            owner.rebuild();
            return true;
        } else {
            //sta hoces sa preostalim vremenom
            label.setText(TextFormatter.formatShortDuration(remaining - owner.player.getSecond()));
        }
        return false;
    }
}
