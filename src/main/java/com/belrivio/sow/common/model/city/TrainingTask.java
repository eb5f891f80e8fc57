/*
 * Runs one city's troop training batch as a progress counter advanced at the city's train speed,
 * and provides static helpers that price a batch. calculateCost scales a troop's unit cost by the
 * amount and by a percentage reduction from the REDUCE_TRAIN_COST skill, and TreatmentTask reuses
 * it. start stores the reduction it used, so cancel can later refund the same figure.
 * updateProgress and accelerate advance progress, and update delivers the troops once the due
 * second has passed. Projections read the current train speed, so updateProgress must run before
 * that speed changes.
 */
package com.belrivio.sow.common.model.city;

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

import java.util.HashMap;
import java.util.Map;

/**
 * Progress is counted in hundredths of a second at base speed, and the speed is progress units per
 * second. getDueTime() is the absolute completion second.
 */
public class TrainingTask extends TrackedObject implements Rankable {
    @JsonView
    private City player;
    @JsonView
    private Troop troop;

    @JsonName(name = "t")
    private int troopId;
    @JsonName(name = "a")
    private int amount;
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
     * Clears only troopId and troop; amount, progress and the other fields keep their old values
     * but are ignored once isActive turns false.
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

    public int getTroopId() {
        return troopId;
    }

    public Troop getTroop() {
        if( troop == null && troopId != 0 ) {
            troop = Troop.byId(troopId);
        }
        return troop;
    }

    public static int computeCostReduction( City player, Troop troop ) {
        // Wall troops never get the skill discount.
        return troop.isWall() ? 0 : player.getSkillValue(HeroSkill.REDUCE_TRAIN_COST);
    }

    public static ResourceCost calculateCost( Troop troop, int amount, int costReduction ) {
        ResourceCost cost = new ResourceCost();

        // Turns the reduction into the percentage still paid, floored at 0: a reduction of 20
        // leaves 80, and a reduction of 120 leaves 0.
        costReduction = Math.max(0, 100 - costReduction);
        // Example: food 50, amount 10 and 80 percent give 50 * 800 / 100 = 400.
        cost.food = CommonUtils.multiplyDivideCeil(troop.cost.food, amount*costReduction, 100);
        cost.wood = CommonUtils.multiplyDivideCeil(troop.cost.wood, amount*costReduction, 100);
        cost.stone = CommonUtils.multiplyDivideCeil(troop.cost.stone, amount*costReduction, 100);
        cost.ore = CommonUtils.multiplyDivideCeil(troop.cost.ore, amount*costReduction, 100);
        cost.gold = CommonUtils.multiplyDivideCeil(troop.cost.gold, costReduction*amount, 100);
        // Population and time scale with the amount but ignore the reduction.
        cost.population = troop.cost.population * amount;
        cost.time = troop.cost.time * amount;
        if (troop.cost.item != null && troop.cost.item.size() > 0){
            // Copies the troop's map first, so multiplying the entries leaves the troop's own cost
            // unchanged.
            cost.item = new HashMap<>(troop.cost.item);
            for (Map.Entry<Integer, Integer> entry: cost.item.entrySet()){
                entry.setValue(entry.getValue() * amount);
            }
        }

        return cost;
    }

    public static ResourceCost calculateCost( City player, Troop troop, int amount ) {
        return calculateCost(troop, amount, computeCostReduction(player, troop));
    }

    public void start( Troop troop, int amount ) {
        this.troop = troop;
        Player player = this.player.getPlayer();
        this.troopId = troop.id;
        this.amount = amount;
        // Stored so cancel recomputes the refund with this reduction even if the skill value
        // changes later.
        this.costReduce = computeCostReduction(this.player, troop);
        this.updateTime = player.getSecond();
        this.progress = 0;
        // Example: a build time of 30 and an amount of 10 give 30000, which takes 300 seconds at
        // speed 100.
        this.maxProgress = troop.getBuildTime()*100L*amount;
        trackAll(
                UserField.troopID,
                UserField.amount,
                UserField.costReduceRatio,
                UserField.updateTime,
                UserField.progress,
                UserField.maxProgress
        );
        EventReporter.sendTrainStart(this.player, this);
    }

    public void accelerate( final int seconds ) {
        updateProgress();
        // seconds * getSpeed() is computed as a long, and the result is capped at maxProgress so
        // progress cannot overshoot.
        progress = Math.min( progress + seconds * getSpeed(), maxProgress );
        track(UserField.progress);
        EventReporter.sendTrainShorten(this.player, this);
    }

    public void cancel() {
        // Recomputes the cost from amount and the stored costReduce; getTroop must run before
        // reset clears troopId.
        player.refund(calculateCost(getTroop(), amount, costReduce));
        EventReporter.sendTrainCancel(this.player, this);
        reset();
    }

    public int getAmount() {
        return amount;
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
        if( isActive() && isFinished() ) {
            getTroop();
            // getDueTime still gives the finish second here because updateTime and progress stay
            // untouched until reset; reset runs last because the calls above read troopId.
            player.addTroops(troopId, amount);
            player.applyEffectValue(1);
            EventReporter.sendTroopTrained(this.player, this.troop, amount, getDueTime());
            this.player.getPlayer().getQuests().addProgressCapped( QuestCategory.TRAIN, this.troop.id, amount );
            player.getPlayer().getMissions().addTrainProgress( getDueTime(), getTroop(), amount );
            reset();
        }
    }

    public void updateProgress() {
        if( isActive() ) {
            final int now = this.player.getPlayer().getSecond();
            final int delta = now - updateTime;
            final long speed = getSpeed();
            if( speed == 0 ) {
                // At zero speed the elapsed time earns nothing, so only the clock advances.
                updateTime = now;
            } else {
                final int remaining = (int)CommonUtils.ceilDivLong( maxProgress - progress, speed );
                // Finishing inside the interval moves updateTime only to the exact completion
                // second, which keeps getDueTime() equal to the true finish time. Example: updateTime
                // 1000, now 1100, 60 seconds remaining gives updateTime 1060.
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
        return player.getTrainSpeed();
    }
}
