/*
 * Applies a server reward to the player through PlayerActions.applyRewards before the delegate
 * sees the same reward.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.api.ChainedCallback;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.Reward;

final class PlayerDataCallback extends ChainedCallback<Reward> {

    PlayerDataCallback(NetCallback delegate) {
        super(delegate);
    }

    @Override
    public void onSuccess(Reward response) {
        PlayerActions.applyRewards(response);
        super.onSuccess(response);
    }
}
