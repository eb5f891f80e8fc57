/*
 * ChatManager.disconnect binds one handler to the client being discarded, right after unbinding
 * the main listener, so this handler is the only one that listener's disconnects reach. If that
 * old client reaches CONNECTED again, the handler disconnects it. Once the client reports
 * DISCONNECTED, the handler removes itself. Errors are ignored.
 */
package com.belrivio.sow.callback;

import com.pusher.client.Pusher;
import com.pusher.client.connection.ConnectionEventListener;
import com.pusher.client.connection.ConnectionState;
import com.pusher.client.connection.ConnectionStateChange;

/**
 * Makes sure a dropped client gets disconnected, and unbinds itself once it is.
 */
class ConnectionStateHandler implements ConnectionEventListener {
    final ChatManager chat;
    /**
     * The exact instance being discarded; ChatManager's own field is already null or pointing at a
     * newer client.
     */
    final Pusher client;

    ConnectionStateHandler(ChatManager chat, Pusher client) {
        this.chat = chat;
        this.client = client;
    }

    @Override
    public void onConnectionStateChange(ConnectionStateChange change) {
        ConnectionState state = change.getCurrentState();
        if (state == ConnectionState.CONNECTED) {
            client.disconnect();
        } else if (state == ConnectionState.DISCONNECTED) {
            client.getConnection().unbind(ConnectionState.ALL, this);
        }
    }

    @Override
    public void onError(String s, String s2, Exception e) {

    }
}
