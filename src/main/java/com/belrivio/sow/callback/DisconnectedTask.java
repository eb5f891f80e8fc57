/*
 * On the game thread, announces the disconnect and then calls start, which builds a new client and
 * resubscribes every channel.
 */
package com.belrivio.sow.callback;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.visual.GameEvent;

class DisconnectedTask implements Runnable {
    final ConnectionListener listener;

    DisconnectedTask(ConnectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        GameServices.getResourceManager().dispatch(GameEvent.ChatServerDisconnected);
        listener.chat.start();
    }
}
