/*
 * Turns Pusher connection callbacks, which arrive on Pusher's thread, into tasks posted to the
 * game thread. CONNECTED posts ConnectedTask, DISCONNECTED posts DisconnectedTask, and any error
 * posts ErrorTask; the last two restart chat. Other states, such as CONNECTING, are ignored.
 */
package com.belrivio.sow.callback;

import com.badlogic.gdx.Gdx;
import com.pusher.client.connection.ConnectionEventListener;
import com.pusher.client.connection.ConnectionState;
import com.pusher.client.connection.ConnectionStateChange;

class ConnectionListener implements ConnectionEventListener {
    final ChatManager chat;

    ConnectionListener(ChatManager chat) {
        this.chat = chat;
    }

    @Override
    public void onConnectionStateChange(ConnectionStateChange change) {
        if (change.getCurrentState() == ConnectionState.CONNECTED) {
            Gdx.app.postRunnable(new ConnectedTask(this));
        } else if (change.getCurrentState() == ConnectionState.DISCONNECTED) {
            Gdx.app.postRunnable(new DisconnectedTask(this));
        }
    }

    @Override
    public void onError(String message, String eventName, Exception ex) {
        Gdx.app.postRunnable(new ErrorTask(this));
    }
}
