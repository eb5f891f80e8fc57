/*
 * Reports the connect outcome to the session listener on the render thread, calling onConnected or
 * onConnectFailed according to the flag.
 */
package com.belrivio.sow.api;

class ConnectResultTask implements Runnable {
    final NetClient owner;
    final NetSession session;
    final boolean connected;

    ConnectResultTask(NetClient owner, NetSession session, boolean connected) {
        this.owner = owner;
        this.session = session;
        this.connected = connected;
    }

    @Override
    public void run() {
        // The listener may already be null if a close task ran first, and then nothing is
        // reported.
        if (session.listener != null) {
            if (connected) {
                session.listener.onConnected();
            } else {
                session.listener.onConnectFailed();
            }
        }
    }
}
