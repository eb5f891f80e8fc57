/*
 * On tap, opens a RankRewardsDialog. The first show call fills it from the panel's current
 * contest, and the second displays it on the panel's stage, so they must run in that order.
 */
package com.belrivio.sow.mission.awards;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.ui.input.TapGestureListener;

class MoreRewardsListener extends TapGestureListener {

    final ContestingMissionPanel owner;

    MoreRewardsListener(ContestingMissionPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        RankRewardsDialog dialog = new RankRewardsDialog();
        dialog.show(owner.missionState);
        dialog.show(owner.getStage());
    }
}
