/*
 * Tracks one building job in a city, either an upgrade or a demolition, as progress points that
 * grow at the city's construction speed per second. startUpgrade or startDestruct fill the fields,
 * updateProgress folds elapsed time into progress, and update applies the finished job to the city
 * and then resets. The timing methods derive their results from the stored progress, updateTime
 * and the current rate, so they stay correct between updateProgress calls while the rate is
 * unchanged. Field changes are marked with track.
 */
package com.belrivio.sow.common.model.city;

import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.Rankable;
import com.belrivio.sow.common.model.TrackedObject;
import com.belrivio.sow.common.model.UserField;
import com.belrivio.sow.common.model.analytics.EventReporter;
import com.belrivio.sow.common.model.quest.QuestCategory;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonView;

public class ConstructionTask extends TrackedObject implements Rankable {
    @JsonName(name = "f")
    public int slotId;
    @JsonName(name = "b")
    public int buildingId;
    @JsonName(name = "u")
    public int updateTime;
    @JsonName(name = "p")
    public long progress;
    @JsonName(name = "m")
    public long maxProgress;
    @JsonView
    private Building building;
    @JsonView
    private City city;

    public void setCity(City city) {
        this.city = city;
    }

    public void reset() {
        // slotId 0 is what makes isActive false, so only that field is tracked.
        this.slotId = 0;
        track(UserField.fieldID);
        this.building = null;
        this.buildingId = 0;
        this.updateTime = 0;
        this.progress = 0;
        this.maxProgress = 0;
    }

    @Override
    public boolean isActive() {
        return this.slotId != 0;
    }

    public boolean isReady() {
        return isActive() && getDueTime() <= this.city.getPlayer().getSecond();
    }

    /**
     * Resolved lazily. A demolition has buildingId 0, so its building comes from the city's slot,
     * while an upgrade looks up its target by id.
     */
    public Building getBuilding() {
        if (this.building == null) {
            if (this.buildingId == 0) {
                this.building = this.city.getBuilding(this.slotId);
            } else {
                this.building = Building.getById(this.buildingId);
            }
        }
        return this.building;
    }

    public void startUpgrade(int slotId, Building building) {
        this.building = building;
        Player user = this.city.getPlayer();
        this.slotId = slotId;
        this.buildingId = building.id;
        this.updateTime = user.getSecond();
        this.progress = 0;
        // At rate 100, one second earns 100 points. Build time 60 gives 6000 points, which takes
        // 60 seconds at rate 100 or 40 seconds at rate 150.
        this.maxProgress = ((long) building.getBuildTime()) * 100;
        trackAll(UserField.fieldID, UserField.buildingID, UserField.updateTime, UserField.progress, UserField.maxProgress);
        EventReporter.sendConstructionStart(this.city);
    }

    public void startDestruct(int slotId, Building building) {
        this.building = building;
        Player user = this.city.getPlayer();
        this.slotId = slotId;
        // buildingId 0 is what marks this task as a demolition for isDestruct, cancel and update.
        this.buildingId = 0;
        trackPair(UserField.fieldID, UserField.buildingID);
        this.updateTime = user.getSecond();
        this.progress = 0;
        // A demolition needs half the points of a build, so at the same rate it takes half the
        // time.
        this.maxProgress = ((long) building.getBuildTime()) * 50;
        trackAll(UserField.updateTime, UserField.progress, UserField.maxProgress);
        EventReporter.sendConstructionDestruct(this.city);
    }

    public void addProgress(int seconds) {
        // Progress is brought up to date first, so the skipped seconds add to the current amount;
        // the result is capped at maxProgress.
        updateProgress();
        this.progress = Math.min(this.progress + (((long) seconds) * getRate()), this.maxProgress);
        track(UserField.progress);
        EventReporter.sendConstructionShorten(this.city);
    }

    public void cancel() {
        // Only upgrades refund their cost; demolitions refund nothing.
        if (this.buildingId != 0) {
            this.city.refund(getBuilding().cost);
        }
        EventReporter.sendConstructionCancel(this.city);
        reset();
    }

    public int getRemainingTime() {
        return Math.max(getDueTime() - this.city.getPlayer().getSecond(), 0);
    }

    @Override
    public float getScore() {
        // A live value that is not stored: 1.0 once the remaining points fit into the elapsed
        // time, otherwise the fraction reached, counting the points earned since updateTime.
        int elapsedTime = this.city.getPlayer().getSecond() - this.updateTime;
        long rate = getRate();
        return (rate != 0 && ((int) CommonUtils.ceilDivLong(this.maxProgress - this.progress, rate)) <= elapsedTime) ? 1.0f : ((float) ((((long) elapsedTime) * rate) + this.progress)) / ((float) this.maxProgress);
    }

    public boolean isDestruct() {
        return isActive() && this.buildingId == 0;
    }

    public int getTotalTime() {
        return getRate() == 0 ? Integer.MAX_VALUE : (int) CommonUtils.ceilDivLong(this.maxProgress, getRate());
    }

    @Override
    public int getDueTime() {
        // With updateTime 1000, progress 0, maxProgress 6000 and rate 100, the result is 1060.
        // After updateProgress runs at 1020, progress is 2000 and the result is still 1020 + 40 =
        // 1060.
        return getRate() == 0 ? Integer.MAX_VALUE : (((int) CommonUtils.ceilDivLong(this.maxProgress - this.progress, getRate())) + this.updateTime);
    }

    @Override
    public void update() {
        if (isActive() && isReady()) {
            getBuilding();
            // A positive buildingId places the built building and counts one BUILDING quest step;
            // otherwise the slot is cleared.
            if (this.buildingId > 0) {
                this.city.addBuilding(this.slotId, this.building);
                this.city.getPlayer().getQuests().addProgressCapped(QuestCategory.BUILDING, this.building.id, 1);
            } else {
                this.city.removeBuilding(this.slotId);
            }
            reset();
        }
    }

    public void updateProgress() {
        if (isActive()) {
            int currentTime = this.city.getPlayer().getSecond();
            int elapsedTime = currentTime - this.updateTime;
            long rate = getRate();
            // With no speed no progress is made, but the clock still moves, so the stalled time is
            // not counted later.
            if (rate == 0) {
                this.updateTime = currentTime;
            } else {
                int requiredTime = (int) CommonUtils.ceilDivLong(this.maxProgress - this.progress, rate);
                if (requiredTime <= elapsedTime) {
                    // Advancing by requiredTime rather than to the current time leaves updateTime
                    // at the moment the job finished.
                    this.updateTime += requiredTime;
                    this.progress = this.maxProgress;
                } else {
                    this.updateTime = currentTime;
                    this.progress += ((long) elapsedTime) * rate;
                }
            }
            trackPair(UserField.updateTime, UserField.progress);
        }
    }

    private long getRate() {
        return this.city.getConstructSpeed();
    }
}
