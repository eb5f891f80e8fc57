package com.belrivio.sow.alliance3;

import com.belrivio.sow.api.ChainedCallback;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.Reward;

final class StatusRefreshCallback extends ChainedCallback<Reward> {
    StatusRefreshCallback(NetCallback callback) {
        super(callback);
    }

    @Override
    public void setResult(Reward result) {
        // Rewards are applied and the login reward is marked claimed at the current game second
        // before forwarding.
        PlayerActions.applyRewards(result);

        PlayerActions.player.getAcquisition().claimLoginReward(PlayerActions.player.getSecond());
        super.setResult(result);
    }
}
