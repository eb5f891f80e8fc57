/*
 * Restores the player's mission state from a contest entry at most once per threshold value, using
 * the shared PlayerActions.counter as a guard.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.api.ChainedCallback;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.mission.ContestEntry;
import com.belrivio.sow.visual.GameEvent;

final class MissionProgressCallback extends ChainedCallback<ContestEntry> {
    final int threshold;

    MissionProgressCallback(NetCallback callback, int threshold) {
        super(callback);
        this.threshold = threshold;
    }

    @Override
    public void setResult(ContestEntry result) {
        // Only when the counter is below the threshold does it restore, dispatch MissionUpdated
        // and raise the counter to the threshold. With counter 2 and threshold 5 it restores; a
        // second reply with threshold 5 skips. The result is forwarded either way.
        if (PlayerActions.counter < threshold) {
            PlayerActions.player.getMissions().restore(result);
            GameServices.getResourceManager().dispatch(GameEvent.MissionUpdated);
            PlayerActions.counter = threshold;
        }

        super.setResult(result);
    }
}
