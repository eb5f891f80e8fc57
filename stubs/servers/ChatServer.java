// Stand-in for the Pusher chat service the game's chat client (com.belrivio.sow.callback.ChatManager, on
// pusher-java-client 1.8.0) connects to. Plain WebSocket on this machine (Java-WebSocket, which comes with
// the client) speaking the Pusher protocol the client uses: path /app/<key>?client=..&protocol=..&version=..,
// pusher:connection_established (socket_id, activity_timeout), pusher:ping/pong, pusher:subscribe and
// pusher:unsubscribe for public, private- and presence- channels, pusher_internal:subscription_succeeded
// (presence: the members' ids, hash and count), pusher_internal:member_added/member_removed, pusher:error.
// Private and presence subscriptions carry auth "<key>:<hex HMAC-SHA256 of socket_id:channel[:channel_data]>"
// signed with the app secret; authorize() builds the answer the client's Authorizer must return.
// The game server stand-in sends chat through publish(), in process.
package servers;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pusher.java_websocket.WebSocket;
import com.pusher.java_websocket.handshake.ClientHandshake;
import com.pusher.java_websocket.server.WebSocketServer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.channels.Selector;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChatServer {
    private static final Gson GSON = new Gson();

    private final String key;
    private final String secret;
    private final WebSocketServer ws;
    private final Map<WebSocket, String> socketIds = new HashMap<>();
    // channel -> subscribed connection -> presence member (user_id, user_info); null on other channels
    private final Map<String, Map<WebSocket, JsonObject>> channels = new HashMap<>();
    private int nextSocket = 1;

    public ChatServer(int port, String key, String secret) {
        this.key = key;
        this.secret = secret;
        ws = new WebSocketServer(new InetSocketAddress("127.0.0.1", port)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                opened(conn, handshake.getResourceDescriptor());
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
                closed(conn);
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                received(conn, message);
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
            }
        };
    }

    /** Returns once the port accepts connections. */
    public void start() {
        ws.start();
        for (int i = 0; i < 100; i++) {
            if (getPort() != 0) {
                // a whole handshake: Java-WebSocket asserts (under -ea) on a connection dropped before it
                try (Socket probe = new Socket("127.0.0.1", getPort())) {
                    probe.setSoTimeout(1000);
                    probe.getOutputStream().write(("GET /app/" + key + " HTTP/1.1\r\nHost: 127.0.0.1\r\nUpgrade: websocket\r\n"
                            + "Connection: Upgrade\r\nSec-WebSocket-Key: c293LWNoYXQtcHJvYmU=\r\nSec-WebSocket-Version: 13\r\n\r\n")
                            .getBytes(StandardCharsets.US_ASCII));
                    if (probe.getInputStream().read() != -1) {
                        return;
                    }
                } catch (Exception e) {
                    // not bound yet
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
        throw new IllegalStateException("chat server did not start");
    }

    public void stop() {
        try {
            ws.stop(1000);
            // Java-WebSocket closes its listening channel but never the selector it is registered
            // with, and the JDK lets the channel's socket go only then: the port stayed taken, and a
            // server started again on it in this JVM (the next test) never got its connections
            Field selector = WebSocketServer.class.getDeclaredField("selector");
            selector.setAccessible(true);
            Selector open = (Selector) selector.get(ws);
            if (open != null) {
                open.close();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getPort() {
        return ws.getPort();
    }

    /** How many connections are subscribed to the channel now. */
    public synchronized int subscribers(String channel) {
        Map<WebSocket, JsonObject> subs = channels.get(channel);
        return subs == null ? 0 : subs.size();
    }

    /** Sends event with data (a JSON text) to every subscriber of channel. */
    public void publish(String channel, String event, String jsonData) {
        publish(channel, event, jsonData, null);
    }

    /** As publish, leaving out the connection with socket id exceptSocketId (the sender, who shows it already). */
    public synchronized void publish(String channel, String event, String jsonData, String exceptSocketId) {
        Map<WebSocket, JsonObject> subs = channels.get(channel);
        if (subs == null)
            return;
        for (WebSocket conn : subs.keySet()) {
            if (!socketIds.get(conn).equals(exceptSocketId))
                send(conn, event, channel, jsonData);
        }
    }

    /**
     * The text the client's Authorizer returns for a private- or presence- channel: {"auth": ...} plus,
     * for presence, "channel_data" (a JSON text such as {"user_id":"12","user_info":{"name":"x"}}).
     */
    public String authorize(String socketId, String channel, String channelData) {
        JsonObject answer = new JsonObject();
        answer.addProperty("auth", auth(socketId, channel, channelData));
        if (channelData != null)
            answer.addProperty("channel_data", channelData);
        return answer.toString();
    }

    private String auth(String socketId, String channel, String channelData) {
        String text = socketId + ":" + channel + (channelData == null ? "" : ":" + channelData);
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return key + ":" + hex;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized void opened(WebSocket conn, String path) {
        String appKey = path.replaceFirst("^/app/", "").replaceFirst("\\?.*$", "");
        if (!path.startsWith("/app/") || !appKey.equals(key)) {
            error(conn, 4001, "Could not find app by key " + appKey);
            conn.close(4001, "Unknown app key");
            return;
        }
        String socketId = nextSocket++ + "." + (int) (Math.random() * 1000000);
        socketIds.put(conn, socketId);
        JsonObject data = new JsonObject();
        data.addProperty("socket_id", socketId);
        data.addProperty("activity_timeout", 120);
        send(conn, "pusher:connection_established", null, data.toString());
    }

    private synchronized void closed(WebSocket conn) {
        for (String channel : new ArrayList<>(channels.keySet()))
            leave(conn, channel);
        socketIds.remove(conn);
    }

    private synchronized void received(WebSocket conn, String message) {
        if (!socketIds.containsKey(conn))
            return;
        JsonObject msg = new JsonParser().parse(message).getAsJsonObject();
        String event = text(msg, "event");
        JsonElement raw = msg.get("data");
        JsonObject data = raw == null || raw.isJsonNull() ? new JsonObject()
                : raw.isJsonPrimitive() ? new JsonParser().parse(raw.getAsString()).getAsJsonObject() : raw.getAsJsonObject();
        if ("pusher:ping".equals(event)) {
            send(conn, "pusher:pong", null, "{}");
        } else if ("pusher:subscribe".equals(event)) {
            subscribe(conn, text(data, "channel"), text(data, "auth"), text(data, "channel_data"));
        } else if ("pusher:unsubscribe".equals(event)) {
            leave(conn, text(data, "channel"));
        }
    }

    private void subscribe(WebSocket conn, String channel, String auth, String channelData) {
        boolean presence = channel.startsWith("presence-");
        if (presence || channel.startsWith("private-")) {
            String expected = auth(socketIds.get(conn), channel, presence ? channelData : null);
            if (!expected.equals(auth) || presence && channelData == null) {
                error(conn, null, "Invalid signature: expected " + expected + " for channel " + channel);
                return;
            }
        }
        Map<WebSocket, JsonObject> subs = channels.get(channel);
        if (subs == null) {
            subs = new LinkedHashMap<>();
            channels.put(channel, subs);
        }
        if (!presence) {
            subs.put(conn, null);
            send(conn, "pusher_internal:subscription_succeeded", channel, "{}");
            return;
        }
        JsonObject member = new JsonParser().parse(channelData).getAsJsonObject();
        member.addProperty("user_id", text(member, "user_id"));
        boolean newUser = userSockets(subs, member.get("user_id").getAsString()).isEmpty();
        subs.put(conn, member);
        Map<String, JsonElement> hash = new LinkedHashMap<>();
        for (JsonObject m : subs.values())
            hash.put(m.get("user_id").getAsString(), m.has("user_info") ? m.get("user_info") : null);
        JsonObject presenceData = new JsonObject();
        presenceData.add("ids", GSON.toJsonTree(new ArrayList<>(hash.keySet())));
        presenceData.add("hash", GSON.toJsonTree(hash));
        presenceData.addProperty("count", hash.size());
        JsonObject succeeded = new JsonObject();
        succeeded.add("presence", presenceData);
        send(conn, "pusher_internal:subscription_succeeded", channel, succeeded.toString());
        if (newUser) {
            for (WebSocket other : subs.keySet()) {
                if (other != conn)
                    send(other, "pusher_internal:member_added", channel, member.toString());
            }
        }
    }

    private void leave(WebSocket conn, String channel) {
        Map<WebSocket, JsonObject> subs = channels.get(channel);
        if (subs == null || !subs.containsKey(conn))
            return;
        JsonObject member = subs.remove(conn);
        if (subs.isEmpty())
            channels.remove(channel);
        else if (member != null && userSockets(subs, member.get("user_id").getAsString()).isEmpty()) {
            JsonObject gone = new JsonObject();
            gone.addProperty("user_id", member.get("user_id").getAsString());
            for (WebSocket other : subs.keySet())
                send(other, "pusher_internal:member_removed", channel, gone.toString());
        }
    }

    private static List<WebSocket> userSockets(Map<WebSocket, JsonObject> subs, String userId) {
        List<WebSocket> found = new ArrayList<>();
        for (Map.Entry<WebSocket, JsonObject> e : subs.entrySet()) {
            if (userId.equals(e.getValue().get("user_id").getAsString()))
                found.add(e.getKey());
        }
        return found;
    }

    private static void error(WebSocket conn, Integer code, String message) {
        JsonObject data = new JsonObject();
        data.addProperty("code", code);
        data.addProperty("message", message);
        JsonObject msg = new JsonObject();
        msg.addProperty("event", "pusher:error");
        msg.add("data", data);
        conn.send(msg.toString());
    }

    // The data of every event goes as a JSON text inside a string, as the client reads it.
    private static void send(WebSocket conn, String event, String channel, String data) {
        JsonObject msg = new JsonObject();
        msg.addProperty("event", event);
        if (channel != null)
            msg.addProperty("channel", channel);
        msg.addProperty("data", data);
        if (conn.isOpen())
            conn.send(msg.toString());
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
