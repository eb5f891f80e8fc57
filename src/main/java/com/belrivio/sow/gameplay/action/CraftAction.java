/*
 * Wraps a CraftTask as a BuildingAction, pulling the recipe name, score and remaining time from
 * the task on each call. Item speed-ups go through PlayerActions as CRAFT. Cancelling needs the
 * task to be both active and not yet ready.
 */
package com.belrivio.sow.gameplay.action;

import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.city.CraftTask;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.item.SpeedupType;
import com.belrivio.sow.util.TextFormatter;

public class CraftAction extends BuildingAction {
    private CraftTask craft;

    public CraftAction(CraftTask craft) {
        this.craft = craft;
    }

    @Override
    public String describe() {
        // An inactive task yields an empty string rather than a name and time, so a caller shows
        // nothing for it.
        return !isActive() ? "" :
                String.format("%s %s", craft.getRecipeName(), TextFormatter.formatDuration(getDuration()));
    }

    @Override
    public float getProgress() {
        return craft.getScore();
    }

    @Override
    public boolean isActive() {
        return craft.isActive();
    }

    @Override
    public boolean isCancellable() {
        // A ready craft is still active but can no longer be cancelled.
        return isActive() && !craft.isReady();
    }

    @Override
    public boolean isShortenable() {
        // Crafts are never offered for shortening, whatever their remaining time.
        return false;
    }

    @Override
    public void shorten() {
        PlayerActions.speedUpCraft();
    }

    @Override
    public int getDuration() {
        return craft.getRemainingTime();
    }

    @Override
    public void attachTo(Item item) {
        PlayerActions.applyItemEffect(item, SpeedupType.CRAFT);
    }

    @Override
    public SpeedupType getType() {
        return SpeedupType.CRAFT;
    }

    @Override
    public String getKey() {
        // The key is the task object's hashCode behind a "craft_" prefix.
        return String.format("craft_%d", craft.hashCode());
    }
}
