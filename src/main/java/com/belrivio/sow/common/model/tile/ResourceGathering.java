package com.belrivio.sow.common.model.tile;

import com.belrivio.sow.common.ErrorCode;
import com.belrivio.sow.common.model.CityInfo;
import com.belrivio.sow.common.model.Resources;
import com.belrivio.sow.common.model.TrackedObject;
import com.belrivio.sow.common.model.UserField;
import com.belrivio.sow.common.model.battle.BattleBuff;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.common.util.JsonName;
import com.belrivio.sow.common.util.JsonSince;
import com.belrivio.sow.common.util.JsonView;

import java.util.Collection;

/**
 * Mining state of one resource tile. Every mutating method first checks that the tile is mutable.
 * startTime is the moment up to which remaining and remainLoad have been settled; 0 means never
 * settled.
 */
public class ResourceGathering extends TrackedObject {
    @JsonView private Tile tile;

    /** Harvesting progress time. */
    @JsonName(name = "utm") private int startTime;

    /** March of occupier. */
    @JsonSince(since = 10) @JsonName(name = "stay") private March resource;

    /** Remaining resources. */
    @JsonSince(since = 1) @JsonName(name = "res") private int remaining;

    /** The buff to mining speed(1000 as 100%). */
    @JsonSince(since = 1) @JsonName(name = "b_s") private int speedBoost;

    /** The buff to remaining load(1000 as 100%). */
    @JsonSince(since = 1) @JsonName(name = "b_a") private int amountBoost;

    /** Remaining carrying capacity of owner march. */
    @JsonSince(since = 1) @JsonName(name = "load") private int remainLoad;

    /**
     * Shallow copy bound to another tile. Tile.copy uses this so the copied state points at the
     * copied tile instead of the original.
     */
    ResourceGathering withTile(Tile tile) {
        ResourceGathering r = null;
        try {
            r = (ResourceGathering) super.clone();
        } catch (CloneNotSupportedException e) {
            return r;
        }
        r.tile = tile;
        return r;
    }

    void setTile(Tile tile) {
        this.tile = tile;
    }

    /**
     * @return The stationed march.
     */
    public March getStationedMarch() {
        return resource;
    }

    /**
     * Occupies and starts mining on this resource tile.
     * @param march The occupier.
     * @param t Current server time.
     */
    public void startMining(March march, int t) {
        tile.checkMutable();
        if (tile.getType() != TileType.RESOURCE) {
            throw ErrorCode.WORLD_UNABLE_MINE.toException();
        }
        if (tile.isOwned()) {
            throw ErrorCode.WORLD_ALREADY_OWNED.toException();
        }
        // Settles natural drain up to t before the march takes over, so its boosts and capacity
        // apply only from t on.
        updateProgress(t);
        this.resource = march;
        this.startTime = t;
        trackPair(UserField.stationed, UserField.updateTime);
        tile.setOwner(march.getOwner());
        // Boosts are copied at this moment; later mining math reads these copies, not the army.
        this.speedBoost = resource.getArmy().getBoost(BattleBuff.INCREASE_MINING_SPEED);
        this.amountBoost = resource.getArmy().getBoost(BattleBuff.INCREASE_MINING_AMOUNT);
        // Starts at full capacity; stopMining derives the mined amount as capacity minus what is
        // left.
        this.remainLoad = resource.getArmy().getLoad();
        trackAll(UserField.miningSpeedBoost, UserField.miningAmountBoost, UserField.remainLoad);
    }

    /**
     * Leaves current occupier and stops mining.
     * @param t The moment to update the loads and remaining.
     * @return Resources occupier carrying.
     */
    public Resources stopMining(int t) {
        Resources result = null;
        tile.checkMutable();
        if (tile.getType() != TileType.RESOURCE) {
            throw ErrorCode.WORLD_UNABLE_MINE.toException();
        }
        // Only an owned tile has a stationed march; otherwise this returns null, not an empty
        // stack.
        if (tile.isOwned()) {
            // Must run before the march and ownership are cleared, since mining is credited only
            // while the tile is owned.
            updateProgress(t);
            // Measured in load, so it includes the amount boost. For example, capacity 1000 and
            // remainLoad 400 give 600.
            int mined = resource.getArmy().getLoad() - remainLoad;
            resource = null;
            track(UserField.stationed);
            speedBoost = 0;
            amountBoost = 0;
            remainLoad = 0;
            trackAll(UserField.miningSpeedBoost, UserField.miningAmountBoost, UserField.remainLoad);
            tile.setOwner((CityInfo) null);
            result = Resources.of(tile.getDefinition().resource.resourceType, mined);
        }
        return result;
    }

    /**
     * Updates mining resources and progress.
     * @param t The moment to update.
     */
    public void updateTo(int t) {
        tile.checkMutable();
        updateProgress(t);
    }

    /**
     * Reduces occupier's remain carrying capacity.
     * @param load The load to remove.
     * @param t The moment to update the loads and remaining.
     */
    public void reduceLoad(int load, int t) {
        tile.checkMutable();
        // Settles up to t first so earlier mining is charged against the old load.
        updateProgress(t);
        // Floored at 0; isExhausted treats 0 as exhausted.
        remainLoad = Math.max(0, remainLoad - load);
        track(UserField.remainLoad);
    }

    /**
     * @return True if the stationed march has no carrying capacity left.
     */
    public boolean isExhausted() {
        return resource != null && remainLoad <= 0;
    }

    /**
     * @return The total amount of this resource.
     */
    public int getAmount() {
        return tile.getDefinition().resource.amount;
    }

    /**
     * @param t The requested time to update resource gathering.
     * @return Resources remaining at the given time.
     */
    public Resources harvest(int t) {
        // Read-only projection of the amount left at t; unlike updateTo it writes no field.
        int amount = remainingAfter(t);
        return Resources.of(tile.getDefinition().resource.resourceType, amount);
    }

    /**
     * @return Mining speed per hour after applying buffs.
     */
    private int calcMiningSpeed() {
        // Boost is in thousandths. For example, mining 3600/h with speedBoost 500 gives
        // 3600*1500/1000 = 5400 per hour.
        return CommonUtils.multiplyDivide(tile.getDefinition().resource.mining, speedBoost + 1000, 1000);
    }

    /**
     * Amount mined in secs at speed per hour, capped by time rather than by amount. Once secs
     * reaches ceil(remaining*3600/speed) the whole remainder is taken, so rounding never leaves a
     * sliver. At speed 3600 and remaining 100, 100 secs takes 100 and 50 secs takes 50.
     */
    private int calcMinedAmount(int speed, int secs) {
        return secs >= CommonUtils.multiplyDivideCeil(remaining, 3600, speed)
                ? remaining
                : CommonUtils.multiplyDivide(speed, secs, 3600);
    }

    private void updateProgress(int t) {
        tile.checkMutable();

        if (startTime == 0) {
            // First settlement starts from the full definition amount.
            remaining = getAmount();
        }

        // An empty tile stays at 0 and startTime stops moving; getReadyTime counts from it.
        if (remaining == 0) {
            return;
        }

        int passed = t - startTime;

        if (tile.isOwned()) {
            // mining by the stationed march
            int miningSpeed = calcMiningSpeed();
            // Units the remaining load can still hold, because each unit costs
            // (1000+amountBoost)/1000 load. For example, remainLoad 1500 at amountBoost 500 holds
            // ceil(1500*1000/1500) = 1000.
            int maxMiningAmount = CommonUtils.multiplyDivideCeil(remainLoad, 1000, amountBoost + 1000);
            int stockSpan = CommonUtils.multiplyDivideCeil(Math.min(remaining, maxMiningAmount), 3600, miningSpeed);
            // startTime advances only by the time actually spent mining; the rest of passed is
            // left for natural drain.
            int mineTime = Math.min(passed, stockSpan);
            int inputAmount = Math.min(calcMinedAmount(miningSpeed, passed), maxMiningAmount);

            // deduction
            int usedCapacity = CommonUtils.multiplyDivide(inputAmount, amountBoost + 1000, 1000);
            passed -= mineTime;
            startTime += mineTime;
            remaining -= inputAmount;
            remainLoad -= usedCapacity;

            track(UserField.remainLoad);
        }

        // Natural drain uses only time not spent mining, and only once at most half the total
        // amount remains.
        if (passed > 0 && remaining <= getAmount() / 2) {
            // natural drain
            int naturalSpeed = tile.getDefinition().resource.mining;
            int naturalAmount = CommonUtils.multiplyDivideCeil(remaining, 3600, naturalSpeed);
            int drainTime = Math.min(passed, naturalAmount);
            int drainAmount = calcMinedAmount(naturalSpeed, passed);
            startTime += drainTime;
            remaining -= drainAmount;
        }

        trackPair(UserField.updateTime, UserField.resourceAmount);
    }

    /**
     * Read-only mirror of updateProgress: the same mining and drain steps without writing any
     * field. Change both together.
     */
    public int remainingAfter(int t) {
        int amount = 0;
        if (startTime == 0) {
            amount = getAmount();
        } else if (remaining == 0) {
            amount = 0;
        } else {
            int passed = t - startTime;
            int left = remaining;

            if (tile.isOwned()) {
                int miningSpeed = calcMiningSpeed();
                int maxMiningAmount = CommonUtils.multiplyDivideCeil(remainLoad, 1000, amountBoost + 1000);
                int stockSpan = CommonUtils.multiplyDivideCeil(Math.min(remaining, maxMiningAmount), 3600, miningSpeed);
                int mineTime = Math.min(passed, stockSpan);
                int inputAmount = Math.min(calcMinedAmount(miningSpeed, passed), maxMiningAmount);
                passed -= mineTime;
                left -= inputAmount;
            }

            if (passed > 0 && left <= getAmount() / 2) {
                // natural drain
                int naturalSpeed = tile.getDefinition().resource.mining;
                left -= passed >= CommonUtils.multiplyDivideCeil(left, 3600, naturalSpeed)
                        ? left
                        : CommonUtils.multiplyDivide(naturalSpeed, passed, 3600);
            }

            // left is what remains after mining and drain.
            amount = left;
        }
        return amount;
    }

    /**
     * @return The moment when resources exhaust.
     */
    public int nextDepletionTime() {
        // MAX_VALUE means no depletion is scheduled: never settled, or unowned with more than half
        // left.
        int time = Integer.MAX_VALUE;
        if (startTime != 0) {
            if (tile.isOwned()) {
                int miningSpeed = calcMiningSpeed();
                int maxMiningAmount = CommonUtils.multiplyDivideCeil(remainLoad, 1000, amountBoost + 1000);
                // While owned, this is when either the tile or the march's load runs out.
                int stockSpan = CommonUtils.multiplyDivideCeil(Math.min(remaining, maxMiningAmount), 3600, miningSpeed);
                time = startTime + stockSpan;
            } else if (remaining <= getAmount() / 2) {
                time = startTime + CommonUtils.multiplyDivideCeil(remaining, 3600, tile.getDefinition().resource.mining);
            }
        }
        return time;
    }

    /**
     * @return Earliest of the depletion time and the incoming marches' end times.
     */
    public int estimateFinishTime() {
        int finish = nextDepletionTime();
        Collection<March> incomingValues = tile.getIncomingValues();
        // getIncomingValues returns null when no march was ever added.
        if (incomingValues != null) {
            for (March m : incomingValues) {
                finish = m.getDueTime() < finish ? m.getDueTime() : finish;
            }
        }
        return finish;
    }

    public int getReadyTime() {
        // Only an emptied tile has a ready time: production seconds after startTime, which stops
        // advancing once remaining reaches 0.
        return remaining == 0 ? startTime + tile.getDefinition().getProduction() : Integer.MAX_VALUE;
    }
}
