/*
 * On the game thread, announces that the chat connection is up by dispatching ChatServerConnected.
 */
package com.belrivio.sow.callback;

import com.belrivio.sow.GameServices;
import com.belrivio.sow.visual.GameEvent;

class ConnectedTask implements Runnable {
    final ConnectionListener listener;

    ConnectedTask(ConnectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        GameServices.getResourceManager().dispatch(GameEvent.ChatServerConnected);
    }
}
