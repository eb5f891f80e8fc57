/*
 * Placeholder action for a march slot with nothing in it. It is never active, has empty text and
 * zero progress, and reports the largest int as its duration. shorten and attachTo throw
 * GameException and getType throws BaseException, so callers must check isActive or the flags
 * before calling them.
 */
package com.belrivio.sow.gameplay.action;

import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.BaseException;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.item.SpeedupType;

public class EmptyMarchAction extends BuildingAction {
    @Override
    public String describe() {
        return "";
    }

    @Override
    public int getDuration() {
        // Integer.MAX_VALUE stands for "no end": any real remaining time compares smaller.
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
        throw new GameException("invalid shorten target");
    }

    @Override
    public void attachTo(Item item) {
        throw new GameException("invalid shorten target");
    }

    @Override
    public SpeedupType getType() {
        throw new BaseException();
    }

    @Override
    public String getKey() {
        // A fixed key, so every instance of this placeholder has the same identity.
        return "action_empty_march";
    }
}
