/*
 * Tears down a session on the render thread: it disposes the socket, interrupts both network
 * threads, drops the ciphers and both queues, and tells the listener about a disconnect.
 */
package com.belrivio.sow.api;

class CloseTask implements Runnable {
    final NetClient owner;
    final NetSession session;

    CloseTask(NetClient owner, NetSession session) {
        this.owner = owner;
        this.session = session;
    }

    @Override
    public void run() {
        // A null socket means the session is already closed or never opened, so a repeated close
        // task for the same session does nothing.
        if (session.socket != null) {
            // Read before dispose, so the disconnect notice depends on the state the socket had
            // while it was open.
            boolean wasConnected = session.socket.isConnected();
            session.socket.dispose();
            session.socket = null;
            if (session.inputThread != null) {
                session.inputThread.interrupt();
            }
            session.inputThread = null;
            if (session.outputThread != null) {
                session.outputThread.interrupt();
            }
            session.outputThread = null;
            session.encryptor = null;
            session.decryptor = null;
            // Cleared under the same locks the network threads use; requests still pending here
            // never get a result or completion.
            synchronized (session.pendingResponses) {
                session.pendingResponses.clear();
            }
            synchronized (session.outgoingQueue) {
                session.outgoingQueue.clear();
            }
            if (wasConnected && session.listener != null) {
                session.listener.onDisconnected();
            }
            session.listener = null;
        }
    }
}
