/*
 * Receives the server time, syncs the game clock and its elapsed counter, and sends received
 * notices. It then finishes the connect step.
 */
package com.belrivio.sow.loading;

import com.belrivio.sow.api.NetCallback;
import com.belrivio.sow.util.GameClock;
import com.belrivio.sow.net.NotificationManager2;

class ConnectCallback extends NetCallback<Long> {
    final ConnectStep step;

    ConnectCallback(ConnectStep step) {
        this.step = step;
    }

    @Override
    public void setResult(Long result) {
        GameClock.syncServerTime(result);
        GameClock.updateElapsed();
        NotificationManager2.sendReceivedNotices();
        step.finish();
    }
}
