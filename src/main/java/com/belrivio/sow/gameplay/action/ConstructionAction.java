/*
 * Adapts a ConstructionTask to the BuildingAction interface, reading the title, score, remaining
 * time and active flag from the task on each call instead of caching them. Speed-up items go
 * through PlayerActions under the CONSTRUCTION speedup type, and finishing goes through
 * PlayerActions.finishBuilding. Cancelling is allowed only while the task is active.
 */
package com.belrivio.sow.gameplay.action;

import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.i18n.TextManager;
import com.belrivio.sow.common.model.city.ConstructionTask;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.item.SpeedupType;
import com.belrivio.sow.util.TextFormatter;

public class ConstructionAction extends BuildingAction {
    private ConstructionTask construction;

    public ConstructionAction(ConstructionTask building) {
        this.construction = building;
    }

    @Override
    public float getProgress() {
        return construction.getScore();
    }

    @Override
    public String describe() {
        String str = construction.getBuilding().getTitle();
        // For a demolition task the title is passed into the "construction.destruct" text, and
        // otherwise it is shown as is. In both cases the formatted remaining time follows after a
        // space.
        return String.format("%s %s", construction.isDestruct() ? TextManager.getText("ui", "construction.destruct", str) : str, TextFormatter.formatDuration(getDuration()));
    }

    @Override
    public int getDuration() {
        return construction.getRemainingTime();
    }

    @Override
    public boolean isActive() {
        return construction.isActive();
    }

    @Override
    public boolean isCancellable() {
        return isActive();
    }

    @Override
    public boolean isShortenable() {
        // Finishing is offered only near the end: a remaining time of 300 passes and 301 does not,
        // and an inactive task never qualifies.
        return isActive() && construction.getRemainingTime() <= 5 * 60;
    }

    @Override
    public void shorten() {
        PlayerActions.finishBuilding();
    }

    @Override
    public void attachTo(Item item) {
        PlayerActions.applyItemEffect(item, SpeedupType.CONSTRUCTION);
    }

    @Override
    public SpeedupType getType() {
        return SpeedupType.CONSTRUCTION;
    }

    @Override
    public String getKey() {
        // The key comes from the task object's hashCode, so two actions share a key exactly when
        // their tasks hash alike.
        return String.format("construction_%d", construction.hashCode());
    }
}
