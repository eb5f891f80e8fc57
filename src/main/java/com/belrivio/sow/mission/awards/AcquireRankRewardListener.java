/*
 * On tap, asks PlayerActions to claim the rank reward for the awarding panel's contest, passing an
 * AcquireRankRewardTask bound to the panel's stage so the result is handled there.
 */
package com.belrivio.sow.mission.awards;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.ui.input.TapGestureListener;

class AcquireRankRewardListener extends TapGestureListener {

    final AwardingMissionPanel owner;

    AcquireRankRewardListener(AwardingMissionPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        PlayerActions.claimSpecialMissionReward(
                owner.awards, new AcquireRankRewardTask(this, owner.getStage()));
    }
}
