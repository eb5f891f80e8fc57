/*
 * Passes the text of an unsolicited server message to the session listener on the render thread;
 * the message name is not included, and nothing happens once the listener is cleared.
 */
package com.belrivio.sow.api;

class ServerMessageTask implements Runnable {
    final NetClient owner;
    final NetSession session;
    final String message;

    ServerMessageTask(NetClient owner, NetSession session, String message) {
        this.owner = owner;
        this.session = session;
        this.message = message;
    }

    @Override
    public void run() {
        if (session.listener != null) {
            session.listener.onMessage(message);
        }
    }
}
