/*
 * A tap claims the reward at this slot's index for the owning dialog's current reward day.
 */
package com.belrivio.sow.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.ui.input.TapGestureListener;

class LoginRewardClickListener extends TapGestureListener {
    final LoginRewardDialog owner;
    final int index;

    LoginRewardClickListener(LoginRewardDialog owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        // Passing this listener lets the callback reach the owning dialog once the claim
        // completes.
        PlayerActions.claimLoginReward(owner.rewardDay, index, new LoginRewardCallback(this, owner.getStage()));
    }
}
