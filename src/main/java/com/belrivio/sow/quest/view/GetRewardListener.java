/*
 * Starts a reward claim for the detail page's quest when its getReward button is tapped, passing a
 * GetRewardCallback that reports the result and closes the page.
 */
package com.belrivio.sow.quest.view;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.ui.input.TapGestureListener;

class GetRewardListener extends TapGestureListener {

    final QuestDetailView view;

    GetRewardListener(QuestDetailView view) {
        this.view = view;
    }

    @Override
    public void onTap(InputEvent event, float finalX, float finalY) {
        PlayerActions.claimQuestReward(view.player, view.quest, new GetRewardCallback(this, view.getStage()));
    }
}
