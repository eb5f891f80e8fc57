/*
 * Applies the reward from the reply to the player, then passes it on through the chain, so later
 * steps see it only after it has been applied.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.api.ChainedCallback;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.Reward;

final class PlayerRefreshCallback extends ChainedCallback<Reward> {
    PlayerRefreshCallback(NetCallback callback) {
        super(callback);
    }

    @Override
    public void setResult(Reward result) {
        PlayerActions.applyRewards(result);
        super.setResult(result);
    }
}
