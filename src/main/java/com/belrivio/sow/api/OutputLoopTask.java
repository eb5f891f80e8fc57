/*
 * Body of the session's output thread; it only passes the session and socket output stream to
 * NetClient.runOutputLoop, which holds all of the writing logic.
 */
package com.belrivio.sow.api;

import java.io.OutputStream;

class OutputLoopTask implements Runnable {
    final NetClient owner;
    final NetSession session;
    final OutputStream stream;

    OutputLoopTask(NetClient owner, NetSession session, OutputStream stream) {
        this.owner = owner;
        this.session = session;
        this.stream = stream;
    }

    @Override
    public void run() {
        owner.runOutputLoop(session, stream);
    }
}
