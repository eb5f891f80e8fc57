/*
 * Wraps a ResearchTask as a BuildingAction, reading the research title, score, remaining time and
 * active flag from the task on each call. It can be cancelled while active. Speed-up items go
 * through PlayerActions as STUDY, and shortening calls PlayerActions.speedUpStudy.
 */
package com.belrivio.sow.gameplay.action;

import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.city.ResearchTask;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.item.SpeedupType;
import com.belrivio.sow.util.TextFormatter;

public class StudyAction extends BuildingAction {
    private ResearchTask study;

    public StudyAction(ResearchTask study) {
        this.study = study;
    }

    @Override
    public String describe() {
        // The research title, followed by the formatted remaining time.
        return String.format(
                "%s %s", study.getResearch().getTitle(), TextFormatter.formatDuration(getDuration()));
    }

    @Override
    public int getDuration() {
        return study.getRemainingTime();
    }

    @Override
    public float getProgress() {
        return study.getScore();
    }

    @Override
    public boolean isActive() {
        return study.isActive();
    }

    @Override
    public boolean isCancellable() {
        return isActive();
    }

    @Override
    public boolean isShortenable() {
        // Uses the same threshold as construction: the task must be active with 300 or less
        // remaining, so 300 passes and 301 does not.
        return isActive() && study.getRemainingTime() <= 5 * 60;
    }

    @Override
    public void shorten() {
        PlayerActions.speedUpStudy();
    }

    @Override
    public String getKey() {
        // The key is the task object's hashCode behind a "study_" prefix.
        return String.format("study_%d", study.hashCode());
    }

    @Override
    public SpeedupType getType() {
        return SpeedupType.STUDY;
    }

    @Override
    public void attachTo(Item item) {
        PlayerActions.applyItemEffect(item, SpeedupType.STUDY);
    }
}
