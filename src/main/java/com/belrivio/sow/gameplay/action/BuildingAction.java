package com.belrivio.sow.gameplay.action;

import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.item.SpeedupType;
import com.belrivio.sow.util.TextFormatter;

/**
 * One entry of the city's work queues (construction, study, training, march, ...), as the queue
 * view and the speed-up dialog see it.
 */
public abstract class BuildingAction {
    public abstract String describe();

    /** Remaining time in seconds. */
    public abstract int getDuration();

    public abstract float getProgress();

    public abstract boolean isActive();

    public abstract boolean isCancellable();

    /** True when the task can be finished now for free. */
    public abstract boolean isShortenable();

    public abstract void shorten();

    /** Applies a speed-up item to the task. */
    public abstract void attachTo(Item item);

    public abstract SpeedupType getType();

    /** Unique name of the entry's row in the queue view. */
    public abstract String getKey();

    public int getRemainingSeconds() {
        return getDuration();
    }

    public String getTimeText() {
        return TextFormatter.formatDuration(getDuration());
    }

    public boolean isFreeShorten() {
        return isShortenable();
    }
}
