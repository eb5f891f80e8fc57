/*
 * When the server confirms the first-launch call, records that the first launch is done, then
 * finishes the sync step.
 */
package com.belrivio.sow.loading;

import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.net.PrefsStore;

class SyncCallback extends NetCallback<Void> {
    final SyncStep step;

    SyncCallback(SyncStep step) {
        this.step = step;
    }

    @Override
    public void setResult(Void result) {
        super.setResult(result);
        PrefsStore.markNotFirstLaunch();
        step.finish();
    }
}
