/*
 * Body of the session's input thread; it only passes the session and socket input stream to
 * NetClient.runInputLoop, which holds all of the reading logic.
 */
package com.belrivio.sow.api;

import java.io.InputStream;

class InputLoopTask implements Runnable {
    final NetClient owner;
    final NetSession session;
    final InputStream stream;

    InputLoopTask(NetClient owner, NetSession session, InputStream stream) {
        this.owner = owner;
        this.session = session;
        this.stream = stream;
    }

    @Override
    public void run() {
        owner.runInputLoop(session, stream);
    }
}
