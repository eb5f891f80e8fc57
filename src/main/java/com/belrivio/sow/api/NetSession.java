/*
 * Per-connection state shared by NetClient, its input and output threads, and the tasks that run
 * on the render thread.
 */
package com.belrivio.sow.api;

import com.badlogic.gdx.net.Socket;

import java.util.ArrayDeque;

import javax.crypto.Cipher;

class NetSession {
    Socket socket;
    Thread inputThread;
    Thread outputThread;
    Cipher encryptor;
    Cipher decryptor;
    NetListener listener;

    /**
     * Handlers are kept in send order, and each resp or excp reply takes the oldest one; both
     * deques are guarded by locking on the deque itself.
     */
    final ArrayDeque<ResponseHandler> pendingResponses = new ArrayDeque<ResponseHandler>();
    final ArrayDeque<byte[]> outgoingQueue = new ArrayDeque<byte[]>();
    long lastSendTime;
    long lastKeepAliveTime;
}
