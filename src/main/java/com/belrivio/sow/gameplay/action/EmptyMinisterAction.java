/*
 * Placeholder for an empty minister slot with the same shape as the empty march placeholder,
 * except that shorten, attachTo and getType all throw BaseException. It reports itself as never
 * active, cancellable or shortenable, so callers that check those flags first never reach the
 * throwing methods.
 */
package com.belrivio.sow.gameplay.action;

import com.belrivio.sow.common.BaseException;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.item.SpeedupType;

public class EmptyMinisterAction extends BuildingAction {
    @Override
    public String describe() {
        return "";
    }

    @Override
    public int getDuration() {
        // The largest int, so no real remaining time exceeds it.
        return Integer.MAX_VALUE;
    }

    @Override
    public float getProgress() {
        return 0;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public boolean isCancellable() {
        return false;
    }

    @Override
    public boolean isShortenable() {
        return false;
    }

    @Override
    public void shorten() {
        throw new BaseException();
    }

    @Override
    public void attachTo(Item item) {
        throw new BaseException();
    }

    @Override
    public SpeedupType getType() {
        throw new BaseException();
    }

    @Override
    public String getKey() {
        // A fixed key that every instance shares.
        return "action_empty_minister";
    }
}
