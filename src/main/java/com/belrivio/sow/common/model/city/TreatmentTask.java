/*
 * Runs one city's hospital treatment job. start takes troops out of the hospital and sets a
 * progress target from ResourceCost.treatmentTimeOf, progress advances at the city's treatment
 * speed, and update returns the healed troops to the city. maxProgress is the treatment time times
 * 100 and speed is progress per second, the same scheme as training. Costs come from
 * TrainingTask.calculateCost followed by applyTreatment, using the REDUCE_TREATMENT_COST skill.
 * claim reverses a running job: it refunds the cost computed with the stored reduction and puts
 * the troops back into the hospital.
 */
package com.belrivio.sow.common.model.city;

import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.quest.QuestCategory;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.Rankable;
import com.belrivio.sow.common.model.ResourceCost;
import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.common.model.TrackedObject;
import com.belrivio.sow.common.model.UserField;
import com.belrivio.sow.common.model.analytics.EventReporter;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonView;

public class TreatmentTask extends TrackedObject implements Rankable {

    @JsonView
    private City player;
    @JsonView
    private Troop troop;

    @JsonName(name = "t_id")
    public int troopId;

    @JsonName(name = "t_n")
    public int troopCount;

    @JsonName(name = "u")
    public int updateTime;

    @JsonName(name = "c")
    private int costReduce;
    @JsonName(name = "p")
    public long progress;
    @JsonName(name = "m")
    public long maxProgress;

    public void setPlayer(City player) {
        this.player = player;
    }

    /**
     * Clears only troopId and troop; the other fields keep their old values but are ignored once
     * isActive turns false.
     */
    public void reset() {
        troopId = 0;
        troop = null;
        track(UserField.troopID);
    }

    @Override
    public boolean isActive() {
        return troopId != 0;
    }

    public boolean isFinished() {
        return isActive() && getDueTime() <= this.player.getPlayer().getSecond();
    }

    public Troop getTroop() {
        if( troop == null && troopId != 0 ) {
            troop = Troop.byId(troopId);
        }
        return troop;
    }

    public static ResourceCost calculateCost( Troop troop, int amount, int costReduction ) {
        ResourceCost cost = TrainingTask.calculateCost(troop, amount, costReduction);
        cost.applyTreatment();
        return cost;
    }

    public static ResourceCost calculateCost( City player, Troop troop, int amount ) {
        // Unlike training, walls also get the reduction here, because no wall check is made.
        return calculateCost(troop, amount, player.getSkillValue(HeroSkill.REDUCE_TREATMENT_COST));
    }

    public void start(Troop troop, int amount) {
        City player = this.player;
        Player owner = player.getPlayer();
        this.troopId = troop.id;
        this.troopCount = amount;
        // Stored so claim refunds with this same reduction later.
        this.costReduce = player.getSkillValue(HeroSkill.REDUCE_TREATMENT_COST);
        this.updateTime = owner.getSecond();
        this.progress = 0;
        // Example: a treatment time of 45 gives 4500, which finishes in 45 seconds at speed 100.
        this.maxProgress = ResourceCost.treatmentTimeOf(troop, amount)*100L;
        trackAll(
                UserField.troopID,
                UserField.troopCount,
                UserField.costReduceRatio,
                UserField.updateTime,
                UserField.progress,
                UserField.maxProgress
        );
        // Troops leave the hospital only after the fields are set and tracked; claim returns them
        // through moveToHospital.
        player.removeHospitalized(this.troopId, amount);
        EventReporter.sendTreatmentStart(this.player);
    }

    public void accelerate( final int seconds ) {
        updateProgress();
        progress = Math.min( progress + seconds * getSpeed(), maxProgress );
        track(UserField.progress);
        EventReporter.sendTreatmentShorten(this.player);
    }

    public void claim() {
        // getTroop resolves the troop from troopId because start sets only the id; it must run
        // before reset clears that id.
        final ResourceCost cost = calculateCost(getTroop(), troopCount, costReduce);
        player.refund(cost);
        player.moveToHospital(this.troopId, this.troopCount);
        EventReporter.sendTreatmentCancel(this.player);
        reset();
    }

    public int getRemainingTime() {
        return Math.max( getDueTime() - this.player.getPlayer().getSecond(), 0 );
    }

    @Override
    public float getScore() {
        int delta = this.player.getPlayer().getSecond() - updateTime;
        long speed = getSpeed();
        // At zero speed this check is skipped and delta * speed is 0, which leaves the result at
        // progress / maxProgress.
        if( speed != 0 && (int)CommonUtils.ceilDivLong(maxProgress-progress, speed) <= delta ) {
            return 1.0f;
        }
        return (float)(progress + delta*speed) / maxProgress;
    }

    public int getTotalTime() {
        return getSpeed() == 0 ? Integer.MAX_VALUE : (int)CommonUtils.ceilDivLong(maxProgress, getSpeed());
    }

    @Override
    public int getDueTime() {
        return getSpeed() == 0 ? Integer.MAX_VALUE : (int)CommonUtils.ceilDivLong(maxProgress-progress, getSpeed()) + updateTime;
    }

    @Override
    public void update() {
        // isFinished already checks isActive, so an idle task does nothing here.
        if( isFinished() ) {
            player.addTroops(troopId, troopCount);
            this.player.getPlayer().getQuests().addProgressCapped( QuestCategory.HEAL, troopId, troopCount );
            reset();
        }
    }

    public String getStatusText() {
        // Looks the troop up by id on every call instead of using the cached troop.
        return TextManager.getText("ui", "treatment.troop.working", Troop.byId(troopId).getTitle(), troopCount);
    }

    public void updateProgress() {
        if( isActive() ) {
            final int now = this.player.getPlayer().getSecond();
            final int delta = now - updateTime;
            final long speed = getSpeed();
            // At zero speed the elapsed time earns nothing, so only the clock advances.
            if( speed == 0 ) {
                updateTime = now;
            } else {
                final int remaining = (int)CommonUtils.ceilDivLong( maxProgress - progress, speed );
                // Finishing inside the interval moves updateTime only to the completion second, so
                // getDueTime() keeps reporting the true finish time.
                if( remaining <= delta ) {
                    updateTime += remaining;
                    progress = maxProgress;
                } else {
                    // Not finished yet, so the whole interval's progress is added and the clock
                    // moves to now.
                    updateTime = now;
                    progress += speed * delta;
                }
            }
            trackAll(UserField.updateTime, UserField.progress);
        }
    }

    private long getSpeed() {
        return player.getTreatmentSpeed();
    }
}
