/*
 * Encrypted TCP client: connect opens a socket, sends a handshake that sets up the session's
 * DESede ciphers, and starts one thread that reads server frames and one that writes queued
 * frames. send encodes and encrypts a request, records its ResponseHandler in the pending queue
 * and queues the bytes for the output thread. The input thread decrypts replies and matches each
 * resp or excp frame to the oldest pending handler, while other frames go to the listener. Every
 * frame starts with an 8-byte header holding MAGIC and the body length, and teardown and listener
 * calls are posted to the render thread.
 */
package com.belrivio.sow.api;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.GameException;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.util.GameClock;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class NetClient {

    /**
     * These are static, so they affect every client: verbose logs each frame, and
     * idleTimeoutDisabled stops the output loop from dropping a connection whose response is
     * overdue.
     */
    private static boolean verbose = false;
    private static boolean idleTimeoutDisabled = false;

    public static void setVerbose(boolean verbose) {
        NetClient.verbose = verbose;
    }

    public static void setIdleTimeoutDisabled(boolean idleTimeoutDisabled) {
        NetClient.idleTimeoutDisabled = idleTimeoutDisabled;
    }

    private static final int MAGIC = 7776669;
    /**
     * WAIT_MS is both the queue wait and the response deadline; the keep-alive interval is 30
     * times that, 300000 ms.
     */
    private static final int WAIT_MS = 10000;
    private static final int KEEP_ALIVE_MS = WAIT_MS * 30;

    /**
     * Both buffers are reused by every send, which is why send is synchronized; one mebibyte
     * bounds both the plain and the encrypted size of a message.
     */
    private ByteBuffer plainBuffer = ByteBuffer.wrap(new byte[1024 * 1024]).order(ByteOrder.LITTLE_ENDIAN);
    private ByteBuffer cipherBuffer = ByteBuffer.wrap(new byte[1024 * 1024]).order(ByteOrder.LITTLE_ENDIAN);

    NetSession session;

    /**
     * Blocks the caller through socket open and handshake and returns whether the connection is
     * up, while listener calls arrive later on the render thread. A failed attempt leaves session
     * set, so another connect throws until disconnect is called.
     */
    public boolean connect(String host, int port, NetListener listener) {
        if (session != null) {
            throw new GameException("Already connected");
        }
        NetSession session = new NetSession();
        this.session = session;
        session.listener = listener;

        OutputStream outputStream;
        boolean handshakeDone = false;
        try {
            session.socket = Gdx.net.newClientSocket(
                    Net.Protocol.TCP, host, port, null);
            InputStream inputStream = session.socket.getInputStream();
            outputStream = session.socket.getOutputStream();
            session.inputThread = new Thread(new InputLoopTask(this, session, inputStream));
            session.inputThread.start();

            sendHandshake(session, outputStream);

            // The writer starts only after the handshake is flushed, so queued frames cannot
            // interleave with handshake bytes on the stream.
            session.outputThread = new Thread(new OutputLoopTask(this, session, outputStream));
            session.outputThread.start();
            handshakeDone = true;
        } catch (Exception e) {
            // connection failed
            closeSession(session);
        }

        // Posted after any close task from the catch block, and posted runnables run in order, so
        // on the render thread that close runs first.
        final boolean connected = handshakeDone && session.socket != null && session.socket.isConnected();
        Gdx.app.postRunnable(new ConnectResultTask(this, session, connected));
        return connected;
    }

    private void closeSession(NetSession session) {
        if (session != null) {
            Gdx.app.postRunnable(new CloseTask(this, session));
        }
    }

    /**
     * With permanent false the listener is cleared first, so the close task sends no
     * onDisconnected; with true the listener is kept and is notified if the socket was connected.
     */
    public void disconnect(boolean permanent) {
        if (session != null) {
            if (!permanent) {
                session.listener = null;
            }
        }

        closeSession(session);
        session = null;
    }

    private void sendHandshake(NetSession session, OutputStream os)
            throws IOException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // The 32 random bytes become both the session key and the IV, and they reach the server
        // encrypted with the configured RSA public key.
        SecureRandom random = new SecureRandom();
        byte[] seed = random.generateSeed(32);
        initCiphers(session, seed);

        String rsaModulus = GameServices.getConfig().rsaModulus;
        String rsaExponent = GameServices.getConfig().rsaExponent;
        RSAPublicKeySpec kspec = new RSAPublicKeySpec(
                new BigInteger(rsaModulus, 16),
                new BigInteger(rsaExponent, 16));
        KeyFactory rsaFactory = KeyFactory.getInstance("RSA");
        PublicKey rsaKey = rsaFactory.generatePublic(kspec);
        Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsaCipher.init(Cipher.ENCRYPT_MODE, rsaKey);
        byte[] outputBuffer = rsaCipher.doFinal(seed);
        // Handshake frame: MAGIC, then the RSA ciphertext length, which equals the modulus size in
        // bytes (for example 256 for a 2048-bit key), then the ciphertext.
        byte[] buffer = new byte[8];
        CommonUtils.writeIntAt(MAGIC, buffer, 0);
        CommonUtils.writeIntAt(outputBuffer.length, buffer, 4);
        os.write(buffer);
        os.write(outputBuffer);
        os.flush();
    }

    private void initCiphers(NetSession session, byte[] seed)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException {
        // DESedeKeySpec takes the first 24 seed bytes as the key, and the IV is bytes 24 to 31, so
        // the two parts do not overlap.
        DESedeKeySpec keySpec = new DESedeKeySpec(seed);
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DESede");
        SecretKey desKey = factory.generateSecret(keySpec);

        session.encryptor = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        session.encryptor.init(Cipher.ENCRYPT_MODE, desKey,
                new IvParameterSpec(seed, 24, 8));

        session.decryptor = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        session.decryptor.init(Cipher.DECRYPT_MODE, desKey,
                new IvParameterSpec(seed, 24, 8));
    }

    /**
     * Does nothing without an open session and socket, not even onStart. A request larger than the
     * buffer makes put throw BufferOverflowException.
     */
    public synchronized <T> void send(NetMessage msg, Class<T> responseType, NetCallback<T> callback) {
        if (session != null && session.socket != null) {
            byte[] name = msg.getName().getBytes(CommonUtils.UTF8);
            byte[] payload = msg.getPayload().getBytes(CommonUtils.UTF8);

            plainBuffer.clear();
            plainBuffer.putInt(GameClock.getServerSeconds());
            plainBuffer.putInt(name.length);
            plainBuffer.put(name);
            plainBuffer.put(payload);
            // Flipped by hand so that doFinal reads exactly the bytes written above.
            plainBuffer.limit(plainBuffer.position());
            plainBuffer.position(0);

            cipherBuffer.clear();
            cipherBuffer.putInt(MAGIC);
            // Placeholder for the body length, filled in once the ciphertext size is known.
            cipherBuffer.putInt(0);
            try {
                // Example: name "ping" with payload "[]" gives 4+4+4+2 = 14 plain bytes, which
                // PKCS5 pads to 16 on the 8-byte block, so the frame is 24 bytes with 16 in its
                // length field.
                session.encryptor.doFinal(plainBuffer, cipherBuffer);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // The absolute put leaves position at the end of the frame for the copy below.
            cipherBuffer.putInt(4, cipherBuffer.position() - 8);
            // Copied out because both buffers are reused by the next send while this frame waits
            // in the queue.
            byte[] bytes = new byte[cipherBuffer.position()];
            System.arraycopy(cipherBuffer.array(), 0, bytes, 0, cipherBuffer.position());

            final ResponseHandler<T> handler = new ResponseHandler<T>(responseType, callback);
            if (callback != null) {
                // onStart runs on the sending thread, not on the render thread.
                callback.onStart();
            }
            // The handler is queued before the bytes so that it is in place when the reply
            // arrives; FIFO order pairs each reply with its request.
            synchronized (session.pendingResponses) {
                session.pendingResponses.addLast(handler);
            }
            synchronized (session.outgoingQueue) {
                session.outgoingQueue.addLast(bytes);
                session.outgoingQueue.notify();
            }
            if (verbose) {
                Gdx.app.log("NET", "Sending: " + msg.getName() + msg.getPayload());
            }
        }
    }

    /**
     * Writer thread loop: it takes frames from the queue, and when the queue stays empty for
     * WAIT_MS it either waits again, sends a keep-alive or drops the connection. It ends on
     * interrupt or a write failure and then posts a close.
     */
    final void runOutputLoop(NetSession session, OutputStream os) {
        StringBuilder sb = new StringBuilder();
        char[] hex = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

        // A keep-alive is a bare header with length 0, the same form the input loop here skips.
        byte[] keepAlive = new byte[8];
        CommonUtils.writeIntAt(MAGIC, keepAlive, 0);
        CommonUtils.writeIntAt(0, keepAlive, 4);
        while (true) {
            try {
                byte[] msg;
                synchronized (session.outgoingQueue) {
                    if (session.outgoingQueue.isEmpty()) {
                        session.outgoingQueue.wait(WAIT_MS);
                        if (session.outgoingQueue.isEmpty()) {
                            // Drops only when the idle timeout is on, a response is pending and
                            // more than WAIT_MS has passed since the last real send; for example,
                            // lastSendTime 1000, now 12000 and one pending handler give 12000 >
                            // 11000, so the loop breaks and the session closes.
                            long now = System.currentTimeMillis();
                            // drop the connection when a response is overdue; after a long idle period send a keep-alive
                            if (idleTimeoutDisabled || session.pendingResponses.isEmpty() || now <= session.lastSendTime + WAIT_MS) {
                                // Both timers start at 0, so the first idle wait with nothing
                                // overdue sends a keep-alive at once; after that, one goes out
                                // only when 300000 ms have passed since both the last real send
                                // and the last keep-alive.
                                if (now >= session.lastSendTime + KEEP_ALIVE_MS && now >= session.lastKeepAliveTime + KEEP_ALIVE_MS) {
                                    session.lastKeepAliveTime = now;
                                    msg = keepAlive;
                                } else {
                                    continue;
                                }
                            } else {
                                break;
                            }
                        } else {
                            msg = session.outgoingQueue.removeFirst();
                        }
                    } else {
                        msg = session.outgoingQueue.removeFirst();
                    }
                }
                if (verbose) {
                    sb.setLength(0);
                    for (byte b : msg) {
                        // Masking gives a value from 0 to 255; for example, byte -1 becomes 255
                        // and prints as "ff".
                        int value = 0xff & b;
                        sb.append(hex[value / 16]);
                        sb.append(hex[value % 16]);
                    }
                    Gdx.app.log("NET", "Sending: " + sb.toString());
                }
                // Keep-alives do not move lastSendTime, so they never push back the response
                // deadline.
                if (msg != keepAlive) {
                    session.lastSendTime = System.currentTimeMillis();
                }
                os.write(msg);
            } catch (InterruptedException e) {
                break;
            } catch (IOException e) {
                break;
            } catch (Exception e) {
                // Other failures are logged and the loop keeps running.
                Gdx.app.log("NET", "Exception on net output thread: " + e.getMessage());
            }
        }
        closeSession(session);
    }

    /**
     * Reader thread loop: it reads a header, then the body, decrypts the body and routes it by
     * name until the stream ends or the socket fails.
     */
    void runInputLoop(NetSession session, InputStream is) {
        byte[] headbuf = new byte[8];
        while (true) {
            try {
                int read;
                int offset = 0;

                // read can return fewer bytes than asked for, so each part is filled in a loop; a
                // return of 0 or -1 closes the session and ends the thread.
                while (offset < headbuf.length) {
                    read = is.read(headbuf, offset, headbuf.length - offset);
                    if (read > 0) {
                        offset += read;
                    } else {
                        closeSession(session);
                        return;
                    }
                }

                int magic = CommonUtils.readInt(headbuf, 0);
                if (magic != MAGIC) {
                    // A wrong marker is only logged by the catch below, and the loop then reads
                    // the next 8 bytes.
                    throw new Exception();
                }
                int len = CommonUtils.readInt(headbuf, 4);
                if (len == 0) {
                    continue; // keep alive packet
                }
                byte[] msgbuf = new byte[len];
                offset = 0;

                while (offset < msgbuf.length) {
                    read = is.read(msgbuf, offset, msgbuf.length - offset);
                    if (read > 0) {
                        offset += read;
                    } else {
                        closeSession(session);
                        return;
                    }
                }
                // The decrypted layout mirrors send: the int at offset 0 is skipped, the name
                // length is at 4, the name starts at 8, and the message text follows.
                msgbuf = session.decryptor.doFinal(msgbuf);
                int nameLen = CommonUtils.readInt(msgbuf, 4);
                final String name = new String(msgbuf, 8, nameLen, CommonUtils.UTF8);
                final String msg = new String(msgbuf, nameLen + 8, msgbuf.length - nameLen - 8, CommonUtils.UTF8);

                if (verbose) {
                    Gdx.app.log("NET", "Server msg: " + name + msg);
                }

                switch (name) {
                    case "resp": {
                        ResponseHandler handler;
                        synchronized (session.pendingResponses) {
                            handler = session.pendingResponses.removeFirst();
                        }
                        // JSON decoding happens here on the input thread; only the callback events
                        // are posted to the render thread.
                        handler.succeed(msg);
                        break;
                    }
                    case "excp": {
                        ResponseHandler handler;
                        synchronized (session.pendingResponses) {
                            handler = session.pendingResponses.removeFirst();
                        }
                        handler.fail(msg);
                        break;
                    }
                    default:
                        // Any other name is an unsolicited message, and only its text is passed
                        // on.
                        Gdx.app.postRunnable(new ServerMessageTask(this, session, msg));
                        break;
                }
            } catch (InterruptedException e) {
                return;
            } catch (SocketException e) {
                return;
            } catch (Exception e) {
                Gdx.app.log("NET", "Exception on net input thread: " + e.getMessage());
            }
        }
    }
}
