/*
 * Plays the game server's side of NetClient over a real loopback socket and checks both what
 * ServerApi sends and the order in which its callbacks fire. A server thread accepts one
 * connection, recovers a seed from the RSA-encrypted first frame, builds a DESede key and IV from
 * that seed, reads three request frames and answers with four reply frames. The test thread issues
 * every ServerApi call through app.postRunnable onto the libGDX thread. It then polls a shared
 * synchronized log until the expected entries arrive or a deadline passes. The RSA config is
 * global state set through GameServices.setConfig, so each test sets its own before requesting.
 */
package com.belrivio.sow.api;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.common.ErrorCode;
import com.belrivio.sow.common.ErrorCodeException;
import com.belrivio.sow.common.model.ServerInfo;
import com.belrivio.sow.common.util.CommonUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The game server's side of NetClient's protocol played by a ServerSocket on 127.0.0.1: the RSA
 * handshake (the test's own key pair, its public half handed over in the config), 3DES frames,
 * a "resp" and an "excp" reply and a push. Results reach the callbacks on the libGDX thread:
 * onStart, then the result or the error, then onComplete, in request order.
 */
public class NetClientTest {
    /**
     * Value that every frame header must start with: readFrame asserts it and writeFrame writes
     * it.
     */
    private static final int MAGIC = 7776669;
    /**
     * One headless application shared by both tests; its thread runs the posted runnables and
     * delivers the callbacks.
     */
    private static HeadlessApplication app;

    @BeforeClass
    public static void startApp() {
        // The empty ApplicationAdapter is enough, because the headless loop only has to run what
        // is posted to it.
        app = new HeadlessApplication(new ApplicationAdapter() { }, new HeadlessApplicationConfiguration());
    }

    @AfterClass
    public static void stopApp() {
        app.exit();
    }

    /** Logs each call with its name, as the game's callbacks see them. */
    static class Recorder<T> extends NetCallback<T> {
        /**
         * Prefixes every entry, so entries from several recorders and the listener can share one
         * log and still be told apart.
         */
        final String name;
        final List<String> log;

        Recorder(String name, List<String> log) {
            this.name = name;
            this.log = log;
        }

        @Override public void onStart() { log.add(name + " start"); }
        /**
         * The result is logged through describe, so a ServerInfo result shows as address, port and
         * count.
         */
        @Override public void onSuccess() { log.add(name + " result " + describe(getResult())); }
        @Override public boolean onError(ErrorCodeException error) {
            log.add(name + " error " + error.getErrorCode());
            return true;
        }
        @Override public void onComplete() { log.add(name + " complete"); }
    }

    static String describe(Object result) {
        return result instanceof ServerInfo ? ((ServerInfo) result).address + ":" + ((ServerInfo) result).port
                + " ot=" + ((ServerInfo) result).otCount : String.valueOf(result);
    }

    @Test
    public void repliesReachTheCallbacksInRequestOrder() throws Exception {
        // A fresh 1024-bit pair: the public half goes into the config and the private half stays
        // with the server thread.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        final KeyPair keys = generator.generateKeyPair();
        RSAPublicKey pub = (RSAPublicKey) keys.getPublic();
        com.belrivio.sow.gameplay.ServerInfo config = new com.belrivio.sow.gameplay.ServerInfo();
        // Modulus and exponent are handed over as hex strings because toString(16) produces hex.
        config.rsaModulus = pub.getModulus().toString(16);
        config.rsaExponent = pub.getPublicExponent().toString(16);
        GameServices.setConfig(config);

        // Port 0 asks the OS for a free port, the backlog is 1, and the socket binds to loopback
        // only.
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        // Synchronized because the server thread appends while the test thread reads at the end.
        final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
        Thread serverThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Only one connection is accepted, and try-with-resources closes it when the
                // script ends or fails.
                try (Socket socket = server.accept()) {
                    DataInputStream in = new DataInputStream(socket.getInputStream());
                    OutputStream out = socket.getOutputStream();
                    Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                    rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
                    // The first frame is the handshake, and its body decrypts under the private
                    // key to the seed.
                    byte[] seed = rsa.doFinal(readFrame(in));
                    SecretKey key = SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(seed));
                    // The key comes from the seed's first 24 bytes and the IV from bytes 24 to 31,
                    // so the seed must be at least 32 bytes long.
                    IvParameterSpec iv = new IvParameterSpec(seed, 24, 8);
                    // Exactly three requests are read, one for each API call. Every frame gets a
                    // fresh cipher with the same key and IV, so no state is chained from one frame
                    // to the next.
                    for (int i = 0; i < 3; i++) {
                        Cipher des = Cipher.getInstance("DESede/CBC/PKCS5Padding");
                        des.init(Cipher.DECRYPT_MODE, key, iv);
                        byte[] plain = des.doFinal(readFrame(in));
                        // The plaintext holds an int at offset 0 (not read here), the name length
                        // at 4, the name from 8, and the body after it. For example, "server/time"
                        // with body "[]" is recorded as "server/time []".
                        int nameLen = CommonUtils.readInt(plain, 4);
                        requests.add(new String(plain, 8, nameLen, CommonUtils.UTF8) + " "
                                + new String(plain, 8 + nameLen, plain.length - 8 - nameLen, CommonUtils.UTF8));
                    }
                    // Replies are written only after all three requests have been read. They are
                    // expected to be matched in order: the resp answers info, the push goes to the
                    // listener, the excp answers versions, and the last frame answers time.
                    writeFrame(out, key, iv, "resp", "{\"ip\":\"127.0.0.1\",\"port\":7001,\"ot\":3}");
                    writeFrame(out, key, iv, "push", "{\"t\":1}");
                    // The test expects this reply to reach the versions callback as
                    // ErrorCode.GENERAL_PREREQUISITE.
                    writeFrame(out, key, iv, "excp", "{\"LogicalException\":1001}");
                    writeFrame(out, key, iv, "resp", "{"); // not decodable: an error, no result
                    out.flush();
                    // Blocks until the client sends another byte or closes the connection, which
                    // keeps the socket open while the client reads the replies.
                    in.read();
                } catch (Exception e) {
                    // A failure is stored in requests, so the first assertion shows it.
                    requests.add("server failed: " + e);
                }
            }
        });
        serverThread.start();

        // Written on the libGDX thread by the listener and the recorders, and read by the test
        // thread.
        final List<String> log = Collections.synchronizedList(new ArrayList<String>());
        final NetListener listener = new NetListener() {
            @Override public void onConnected() { log.add("connected"); }
            @Override public void onMessage(String message) { log.add("push " + message); }
            @Override public void onConnectFailed() { log.add("connect failed"); }
            @Override public void onDisconnected() { log.add("disconnected"); }
        };
        final ServerApi api = new ServerApi();
        final int port = server.getLocalPort();
        // as the loading step does it, on the render thread
        app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // The three calls are queued only when request reports that the connection is
                // under way.
                if (api.request("127.0.0.1", port, listener)) {
                    api.getGameServerInfo("1.00", "key", 0,
                            new ChainedCallback<ServerInfo>(new Recorder<ServerInfo>("info", log)));
                    api.getDataVersions(7, new Recorder<java.util.HashMap>("versions", log));
                    api.getServerTime(new Recorder<Long>("time", log));
                }
            }
        });

        // Waits for the first 11 entries, up to 10 seconds. On timeout the test goes on, and the
        // assertions then fail with the partial log.
        long deadline = System.currentTimeMillis() + 10000;
        while (log.size() < 11 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        // Reset runs on the libGDX thread like every other API call. The join then gives the
        // server thread up to 5 seconds to see the connection end.
        app.postRunnable(new Runnable() {
            @Override
            public void run() {
                api.reset();
            }
        });
        serverThread.join(5000);
        // With the listener closed, the next request to the same port finds no server.
        server.close();

        // a server that is not there: the loading step is told so
        app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // Here request returns false at once, and the expected log then still has "connect
                // failed" from the listener after it.
                log.add("request " + api.request("127.0.0.1", port, listener));
            }
        });
        // Waits for the two entries of the failed connection attempt, 13 in all.
        deadline = System.currentTimeMillis() + 10000;
        while (log.size() < 13 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }

        // Each call goes out as "server/" plus its method name, with its arguments as a JSON
        // array; for example, getDataVersions(7) sends "[7]".
        assertEquals(Arrays.asList("server/getGameServerInfo [\"1.00\",\"key\",0]", "server/getDataVersions [7]", "server/time []"), requests);
        // "time error null" shows that the undecodable reply reaches onError with a null code,
        // still followed by onComplete.
        assertEquals(Arrays.asList(
                "info start", "versions start", "time start", "connected",
                "info result 127.0.0.1:7001 ot=3", "info complete",
                "push {\"t\":1}",
                "versions error " + ErrorCode.GENERAL_PREREQUISITE, "versions complete",
                "time error null", "time complete",
                "request false", "connect failed"), new ArrayList<String>(log));
    }

    @Test
    public void aHandshakeThatFailsIsNoConnection() throws Exception {
        com.belrivio.sow.gameplay.ServerInfo config = new com.belrivio.sow.gameplay.ServerInfo();
        // Not hex, so the client cannot build a public key and the seed is never encrypted.
        config.rsaModulus = "not a key"; // the handshake cannot encrypt its seed
        config.rsaExponent = "10001";
        GameServices.setConfig(config);
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        final List<String> log = Collections.synchronizedList(new ArrayList<String>());
        final ServerApi api = new ServerApi();
        final int port = server.getLocalPort();
        app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // With a null listener the only sign of failure is request's return value.
                log.add("request " + api.request("127.0.0.1", port, null));
            }
        });
        long deadline = System.currentTimeMillis() + 10000;
        // Nothing ever accepts on this socket; the test waits only for request's answer.
        while (log.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        server.close();
        assertEquals(Collections.singletonList("request false"), new ArrayList<String>(log));
    }

    /**
     * The frame header is 8 bytes: the magic value, then the body length. readFully blocks until
     * the whole body has arrived or the stream ends.
     */
    static byte[] readFrame(DataInputStream in) throws Exception {
        byte[] head = new byte[8];
        in.readFully(head);
        assertEquals(MAGIC, CommonUtils.readInt(head, 0));
        byte[] body = new byte[CommonUtils.readInt(head, 4)];
        in.readFully(body);
        return body;
    }

    /**
     * Mirrors the request layout: an int 0, the name length, the name and the body, little-endian,
     * encrypted with PKCS5 padding to a multiple of 8 bytes. For "push" with {"t":1}, the
     * plaintext is 8+4+7=19 bytes, which become 24 cipher bytes and a 32-byte frame.
     */
    static void writeFrame(OutputStream out, SecretKey key, IvParameterSpec iv, String name, String body) throws Exception {
        byte[] nameBytes = name.getBytes(CommonUtils.UTF8);
        byte[] bodyBytes = body.getBytes(CommonUtils.UTF8);
        ByteBuffer plain = ByteBuffer.allocate(8 + nameBytes.length + bodyBytes.length).order(ByteOrder.LITTLE_ENDIAN);
        plain.putInt(0).putInt(nameBytes.length).put(nameBytes).put(bodyBytes);
        Cipher des = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        des.init(Cipher.ENCRYPT_MODE, key, iv);
        byte[] cipher = des.doFinal(plain.array());
        ByteBuffer frame = ByteBuffer.allocate(8 + cipher.length).order(ByteOrder.LITTLE_ENDIAN);
        frame.putInt(MAGIC).putInt(cipher.length).put(cipher);
        out.write(frame.array());
    }
}
