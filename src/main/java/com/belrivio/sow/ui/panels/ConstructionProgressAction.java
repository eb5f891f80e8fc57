package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.belrivio.sow.gameplay.action.BuildingAction;

/**
 * Polls every frame. Finishing after one refresh stops it from refreshing again.
 */
class ConstructionProgressAction extends Action {
    final BuildingAction progress;
    final ConstructionDialog owner;

    ConstructionProgressAction(ConstructionDialog owner, BuildingAction progress) {
        this.owner = owner;
        this.progress = progress;
    }

    /**
     * Refreshes the owning dialog once the tracked progress reports completion; the action then finishes.
     */
    @Override
    public boolean act(float delta) {
        // isShortenable serves as the completion signal.
        boolean obtained = progress.isShortenable();
        if (obtained) {
            owner.refresh();
        }
        return obtained;
    }
}
