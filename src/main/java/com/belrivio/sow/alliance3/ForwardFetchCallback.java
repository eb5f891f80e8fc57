/*
 * Applies the stored reward when the request completes rather than in setResult, then lets the
 * chain finish.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.api.ChainedCallback;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.Reward;

final class ForwardFetchCallback extends ChainedCallback<Reward> {
    ForwardFetchCallback(NetCallback callback) {
        super(callback);
    }

    @Override
    public void onComplete() {
        PlayerActions.applyRewards(getResult());
        super.onComplete();
    }
}
