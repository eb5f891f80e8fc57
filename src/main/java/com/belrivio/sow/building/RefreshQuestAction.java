/*
 * Calls QuestView.refresh when reached in a sequence, so the next quest is loaded while the banner
 * is faded out, and finishes immediately.
 */
package com.belrivio.sow.building;

import com.badlogic.gdx.scenes.scene2d.Action;

class RefreshQuestAction extends Action {
    final QuestView view;

    RefreshQuestAction(QuestView view) {
        this.view = view;
    }

    @Override
    public boolean act(float delta) {
        view.refresh();
        return true;
    }
}
