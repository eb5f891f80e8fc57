/*
 * Tap handler for one reached reward's acquire button, holding that reward's index in
 * ReferralReward.getAll(). It calls the claim and then rebuilds the page right away, with no
 * callback.
 */
package com.belrivio.sow.referrer;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.ui.input.TapGestureListener;

class RewardAcquireListener extends TapGestureListener {
    final MyReferrerPage page;
    final int rewardIndex;

    RewardAcquireListener(MyReferrerPage page, int rewardIndex) {
        this.page = page;
        this.rewardIndex = rewardIndex;
    }

    @Override
    public void onTap(InputEvent event, float x, float y) {
        PlayerActions.claimReferredReward(rewardIndex);
        page.refresh();
    }
}
