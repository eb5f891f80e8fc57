/*
 * Rewards the player for the held tile using the server's integer result, then forwards the
 * result; onComplete only defers to the chain.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.api.ChainedCallback;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.tile.Tile;

final class LevelUpCallback extends ChainedCallback<Integer> {
    final Tile level;

    LevelUpCallback(NetCallback callback, Tile level) {
        super(callback);
        this.level = level;
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

    @Override
    public void setResult(Integer result) {
        // The tile held since construction is passed with the result before super.setResult
        // forwards it.
        PlayerActions.player.getAcquisition().rewardMonsterTile(level, result);
        super.setResult(result);
    }
}
