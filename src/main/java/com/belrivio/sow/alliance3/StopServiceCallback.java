/*
 * On success, turns off task throttling, starts the login restart flow and clears notice
 * preferences, in that order.
 */
package com.belrivio.sow.alliance3;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.error.ErrorDialogs;
import com.belrivio.sow.net.PrefsStore;

final class StopServiceCallback extends NetCallback<Void> {
    @Override
    public void setResult(Void result) {
        GameServices.getTaskManager().setThrottleEnabled(false);
        ErrorDialogs.restartLogin();
        PrefsStore.clearNoticePrefs();
    }
}
