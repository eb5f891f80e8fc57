/*
 * Shows a Hero serving as minister as an action, reading the name, remaining minister time and
 * score from the hero on each call. It is active only while the hero is a minister. It allows no
 * cancelling, shortening or item use, and shorten, attachTo and getType throw BaseException.
 */
package com.belrivio.sow.gameplay.action;

import com.belrivio.sow.common.BaseException;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.item.SpeedupType;
import com.belrivio.sow.util.TextFormatter;

public class MinisterAction extends BuildingAction {
    private Hero minister;

    public MinisterAction(Hero minister) {
        this.minister = minister;
    }

    @Override
    public String describe() {
        // The hero's name, followed by the formatted remaining minister time.
        return String.format("%s %s", minister.getName(), TextFormatter.formatDuration(getDuration()));
    }


    @Override
    public int getDuration() {
        return minister.getMinisterRemaining();
    }

    @Override
    public float getProgress() {
        return minister.getScore();
    }

    @Override
    public boolean isActive() {
        // Activity follows the hero's minister flag, not the remaining time.
        return minister.isMinister();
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
    public SpeedupType getType() {
        throw new BaseException();
    }

    @Override
    public String getKey() {
        // The key is the Hero object's hashCode behind a "minister_" prefix.
        return String.format("minister_%d", minister.hashCode());
    }

    @Override
    public void attachTo(Item item) {
        throw new BaseException();
    }

    public Hero getMinister() {
        return minister;
    }
}
