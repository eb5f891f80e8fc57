/*
 * Opens the detail page for the recommended quest when the recommendation group is tapped, unless
 * the tap was already cancelled by the claim control's capture listener.
 */
package com.belrivio.sow.quest.view;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.quest.Quest;
import com.belrivio.sow.ui.input.TapGestureListener;

class OpenDetailListener extends TapGestureListener {
    final MainQuestView view;
    final Quest quest;

    OpenDetailListener(MainQuestView view, Quest quest) {
        this.view = view;
        this.quest = quest;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        if (!event.isCancelled()) {
            view.openDetail(quest);
        }
    }
}
