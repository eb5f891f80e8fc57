/*
 * Treats any Pusher error like a disconnect: it announces it, then restarts through start, which
 * first drops the current client.
 */
package com.belrivio.sow.callback;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.visual.GameEvent;

class ErrorTask implements Runnable {
    final ConnectionListener listener;

    ErrorTask(ConnectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        GameServices.getResourceManager().dispatch(GameEvent.ChatServerDisconnected);
        listener.chat.start();
    }
}
