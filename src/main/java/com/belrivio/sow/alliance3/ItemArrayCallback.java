/*
 * Adds each timed update from the reply to the player, in array order, before forwarding the array
 * down the chain.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.api.ChainedCallback;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.TimedUpdate;

final class ItemArrayCallback extends ChainedCallback<TimedUpdate[]> {
    ItemArrayCallback(NetCallback callback) {
        super(callback);
    }

    @Override
    public void setResult(TimedUpdate[] result) {
        // A null array throws here before anything is forwarded; an empty array is simply
        // forwarded.
        for (TimedUpdate item : result) {
            PlayerActions.player.addTimedUpdate(item);
        }

        super.setResult(result);
    }
}
