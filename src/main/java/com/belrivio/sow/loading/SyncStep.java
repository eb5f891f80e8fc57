/*
 * Loading step that sends the first-launch call only on a first launch and otherwise finishes at
 * once; SyncCallback finishes it after the server replies.
 */
package com.belrivio.sow.loading;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.error.Task;
import com.belrivio.sow.net.PrefsStore;

class SyncStep extends Task {
    final LoadingScreen loadingScreen;

    SyncStep(LoadingScreen loadingScreen) {
        this.loadingScreen = loadingScreen;
    }

    @Override
    public void run() {
        if(!PrefsStore.isFirstLaunch()) {
            finish();
        } else {
            GameServices.getNetworkClient().firstLaunch(new SyncCallback(this));
        }
    }
}
