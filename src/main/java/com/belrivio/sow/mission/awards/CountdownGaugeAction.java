/*
 * Drives a ProgressBar2 as an interval action. On each update, the seconds left are remaining
 * minus player.getSecond(), clamped at zero. That count over total sets the fraction, and the
 * formatted duration goes into the keyed label. At zero, it refreshes the owner if a contest is
 * loaded and reports itself finished.
 */
package com.belrivio.sow.mission.awards;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belrivio.sow.action.IntervalAction;
import com.belrivio.sow.util.TextFormatter;
import com.belrivio.sow.widgets.ProgressBar2;

class CountdownGaugeAction extends IntervalAction {

    final ContestingMissionPanel owner;
    private ProgressBar2 gauge;
    private String label;
    private int total, remaining;

    public CountdownGaugeAction(ContestingMissionPanel owner, String label, int remaining, int total) {
        super(1, true);
        this.owner = owner;
        this.label = label;
        this.total = total;
        this.remaining = remaining;
    }

    @Override
    public void setActor(Actor actor) {
        super.setActor(actor);
        gauge = (ProgressBar2) actor;
    }

    // Finishes the action once the countdown reaches zero
    @Override
    public boolean update(float percent) {
        int countdown = Math.max(0, remaining - owner.player.getSecond());
        gauge.setFraction((float) countdown / total);
        gauge.setLabelKeyed("ui", label, TextFormatter.formatDuration(countdown));

        // With no contest loaded, it just finishes, so the empty gauge does not trigger a reload.
        if (countdown <= 0 && owner.missionState != null) {
            owner.refresh();
        }

        return countdown <= 0;
    }
}
