package com.belrivio.sow.ui.panels;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.belrivio.sow.gameplay.action.BuildingAction;

/**
 * Polls the study task every frame until it is near completion. Returning true ends the action, so
 * it calls refresh at most once.
 */
class StudyRefreshAction extends Action {
    final StudyDetailView owner;
    final BuildingAction progress;

    StudyRefreshAction(StudyDetailView owner, BuildingAction progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public boolean act(float delta) {
        if (this.progress.isShortenable()) {
            this.owner.refresh();
            return true;
        }
        return false;
    }
}
