/*
 * On tap, claims the point-threshold reward for the value this listener holds, passing a
 * RewardClaimTask bound to the panel's stage to show the result.
 */
package com.belrivio.sow.mission.awards;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.ui.input.TapGestureListener;

class RewardClaimListener extends TapGestureListener {

    final ContestingMissionPanel owner;
    final int rank;

    RewardClaimListener(ContestingMissionPanel owner, int rank) {
        this.owner = owner;
        this.rank = rank;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        PlayerActions.claimMissionReward(rank, new RewardClaimTask(this, owner.getStage()));
    }
}
