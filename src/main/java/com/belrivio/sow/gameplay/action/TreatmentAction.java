/*
 * Wraps a TreatmentTask as a BuildingAction, taking the status text, score, remaining time and
 * active flag from the task on each call. It can be cancelled while active but is never offered
 * for shortening. Items go through PlayerActions as TREATMENT, and shorten calls
 * PlayerActions.speedUpTreatment.
 */
package com.belrivio.sow.gameplay.action;

import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.city.TreatmentTask;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.item.SpeedupType;
import com.belrivio.sow.util.TextFormatter;

public class TreatmentAction extends BuildingAction {
    private TreatmentTask treatment;

    public TreatmentAction(TreatmentTask treatment) {
        this.treatment = treatment;
    }

    @Override
    public String describe() {
        // The task supplies its own status text, which is followed by the formatted remaining
        // time.
        return String.format("%s %s", treatment.getStatusText(), TextFormatter.formatDuration(getDuration()));
    }

    @Override
    public int getDuration() {
        return treatment.getRemainingTime();
    }

    @Override
    public float getProgress() {
        return treatment.getScore();
    }

    @Override
    public boolean isActive() {
        return treatment.isActive();
    }

    @Override
    public boolean isCancellable() {
        return isActive();
    }

    @Override
    public boolean isShortenable() {
        return false;
    }

    @Override
    public void shorten() {
        PlayerActions.speedUpTreatment();
    }

    @Override
    public SpeedupType getType() {
        return SpeedupType.TREATMENT;
    }

    @Override
    public String getKey() {
        // The key is the task object's hashCode behind a "treatment_" prefix.
        return String.format("treatment_%d", treatment.hashCode());
    }

    @Override
    public void attachTo(Item item) {
        PlayerActions.applyItemEffect(item, SpeedupType.TREATMENT);
    }
}
