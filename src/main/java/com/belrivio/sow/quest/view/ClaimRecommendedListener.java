/*
 * Claims the recommended quest's reward when the complete control inside the recommendation block
 * of the main quest view is tapped.
 */
package com.belrivio.sow.quest.view;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.common.model.quest.Quest;
import com.belrivio.sow.ui.input.TapGestureListener;

class ClaimRecommendedListener extends TapGestureListener {
    final MainQuestView view;
    final Quest quest;

    ClaimRecommendedListener(MainQuestView view, Quest quest) {
        this.view = view;
        this.quest = quest;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        view.claimQuest(quest);
        // MainQuestView adds this as a capture listener, so it runs before the recommendation
        // group's OpenDetailListener. Cancelling here makes that listener skip opening the detail
        // page.
        event.cancel();
    }
}
