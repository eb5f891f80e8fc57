/*
 * Applies the reward in onComplete, not setResult, reading it back through getResult after
 * super.onComplete has run.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.api.ChainedCallback;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.common.model.Reward;

final class RefreshCallback extends ChainedCallback<Reward> {
    RefreshCallback(NetCallback chain) {
        super(chain);
    }

    @Override public void onComplete() {
        super.onComplete();
        PlayerActions.applyRewards(getResult());
    }
}
