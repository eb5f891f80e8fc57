// Stand-in for the game server that the game (com.belrivio.sow, api.NetClient through ServerApi) talks
// to over TCP, run on this machine. Handshake: the client sends MAGIC and a length (little-endian ints),
// then its 32-byte seed encrypted with RSA/ECB/PKCS1Padding under the public key that config/config.json
// holds (the private half is below). Every frame after that: MAGIC, length, then DESede/CBC/PKCS5Padding
// (key = seed[0..24], IV = seed[24..32], each frame encrypted on its own) of {int time, int name length,
// name, payload}; a length of 0 is a keep-alive. A request is named by its ServerApi route, its payload
// the JSON array of the arguments; each gets one reply in request order, "resp" with the JSON result (empty
// for none) or "excp" with {"LogicalException":code}. Pushes go as "push" frames carrying PushEvent JSON.
// State is plain and in memory: accounts with their player and city, one kingdom, an alliance list.
// The kingdom's world (its tiles in common.model.tile.TileGrid chunks: the players' cities, camps, a
// monster, a wonder) answers the world, march, monster, wonder, teleport and bookmark routes; marches
// are made with the project's March model and moved on at their times on a timer thread, their new
// states pushed to their owners; battle results are kept per player.
// The city routes apply the rules of the game's PlayerActions to the project's own model of the player
// (common.model.Player read from the player's JSON and brought up to now) and keep what changed;
// newPlayers holds what players created from then on start with (a run's or a test's settings).
// The data tables are served from a data folder (versions = file sizes), images_ext over a small HTTP
// server, and chat/getPusherApiKey gives the chat server's app key (the game finds that server at the
// address and chatPort of its config/config.json: run ChatServer there with PUSHER_KEY and PUSHER_SECRET).
package servers;

import com.belrivio.sow.common.ErrorCode;
import com.belrivio.sow.common.ErrorCodeException;
import com.belrivio.sow.common.model.BannedUserModel;
import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.common.model.CityInfo;
import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.common.model.battle.BattleResult;
import com.belrivio.sow.common.model.battle.CombatSide;
import com.belrivio.sow.common.model.equipment.HeroState;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.common.model.march.MarchTarget;
import com.belrivio.sow.common.model.march.MarchType;
import com.belrivio.sow.common.model.MapUser;
import com.belrivio.sow.common.model.CityField;
import com.belrivio.sow.common.model.MerchantModel;
import com.belrivio.sow.common.model.NorthlingState;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.ProgressState;
import com.belrivio.sow.common.model.QuestModel;
import com.belrivio.sow.common.model.Referrer;
import com.belrivio.sow.common.model.ResearchState;
import com.belrivio.sow.common.model.ResourceCost;
import com.belrivio.sow.common.model.analytics.EventReporter;
import com.belrivio.sow.common.model.event.PushEvent;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.item.ItemValidator;
import com.belrivio.sow.common.model.item.SpeedupType;
import com.belrivio.sow.common.model.mission.ProgressRecord;
import com.belrivio.sow.common.model.tile.MonsterState;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.common.model.tile.TileGrid;
import com.belrivio.sow.common.model.tile.TileMap;
import com.belrivio.sow.common.model.tile.TileSnapshot;
import com.belrivio.sow.common.model.tile.TileType;
import com.belrivio.sow.common.model.tile.WonderState;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.common.util.JsonMapper;
import com.belrivio.sow.util.NoOpListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.spec.RSAPrivateKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class GameServer {

    public static final int DEFAULT_PORT = 7700, DEFAULT_CHAT_PORT = 7701;
    public static final String PUSHER_KEY = "sow-local-key", PUSHER_SECRET = "sow-local-secret";
    static final int MAGIC = 7776669;
    static final long EPOCH_MILLIS = 1388534400000L; // 2014-01-01 GMT, the game's epoch

    // RSA key pair of this stand-in; config/config.json carries the modulus and the exponent 10001
    static final String RSA_MODULUS =
            "bb6d0b4b85eb7a4620f5c7467490e5896a09fd53e636fd31c13508787ccbd7eb4798de85bca84680e7429e497382986a"
            + "f969f98d68090b380709994af23d22415ab132e696faba4ed68e71725200835bf2cc98f8d39f5845adb34a9bb115089f"
            + "18614a73a3967017e875ec23f139a1587dfd47bdfbb26658ebe62ea52414c3ea377f612a4c9baaa57ee5e3f5e9da58eb"
            + "f73b88bb4261571548a51d3d24090967e2373e90241644e3eaadb4af874dfb34bb86dfa0abe431193cb80698dbefdc7c"
            + "4f3d83d4cf435a761f3e6f7187bccfd6a44d9d8a25f1334f0d2ef7858a9ab4756411f94ded5588146f2ef984d96662ff"
            + "8c51f99eb2e5e3f9568463c24c189243";
    static final String RSA_PRIVATE_EXPONENT =
            "b707c5fffac7faa0818f830b4aca355dfc2fc534299d89a50d08bd3ceca224399fb1a99cf09f643a7d9c90f729d65f02"
            + "188f6524b2742280945ecb54653b4e388458875ca81431dccbaa4f1f54f52b529fc92d99d10fcb24407cd65f348f55dc"
            + "07f2fac1f2fef678628ac6105381f40e76fae114a6b7913b45238469c0d2867e878b686ed47c8cbcde798c91875d83fb"
            + "7cac8f3cf014d117bf52e10d9d98f75d8848e616d42b21c34a2a4234d07aa11e0a4a14207a35a1d77dc7e723585cd206"
            + "c34adf910d3282e413438f34634e46c2aa58c0ef70085cc8977ca4cda220171e2e9df7702491462dde78aaccac282bf3"
            + "f69fb2fb43e346e47c4e7fe15b9f801";

    // the starting city: fortress and wall at level 1 on their fixed slots (BuildingType.getSpecialId)
    static final int[][] START_BUILDINGS = {{60000, 80001}, {60001, 80101}};
    // the month's login rewards as {item id, amount}
    static final int[][] LOGIN_REWARDS = {{13004, 1}, {12007, 1}, {13002, 1}, {13016, 1}, {13004, 2}, {13005, 1}, {13002, 2}};

    /** One route: the request's arguments in; out the result as a JsonElement or a number, a String of JSON text, or null for an empty reply. */
    interface Route {
        Object answer(Conn c, JsonArray a) throws Exception;
    }

    /** Answered as "excp" with the code. */
    static class Refusal extends RuntimeException {
        final ErrorCode code;

        Refusal(ErrorCode code) {
            super(code.name());
            this.code = code;
        }
    }

    static class City {
        String name;
        int x, y, resTime, tax = 10;
        int food = 5000, wood = 5000, stone = 2000, ore = 1000, gold = 1000, population = 100;
        final Map<Integer, Integer> buildings = new TreeMap<Integer, Integer>(); // slot -> building id
        final Map<String, JsonElement> parts = new LinkedHashMap<String, JsonElement>(); // tasks by JSON name ("cs" construction)
    }

    static class PlayerState {
        int id, env, accountType, created, lastLogin, level, xp, cash = 150, crystals = 100, allianceId;
        int loginMonth, loginStreak, loginClaimedAt;
        String token, sessionKey, name, deviceId;
        City city = new City();
        final Map<Integer, Integer> items = new TreeMap<Integer, Integer>(); // item id -> count
        final Map<String, JsonElement> parts = new LinkedHashMap<String, JsonElement>(); // components by JSON name
        final JsonArray heroes = new JsonArray(), ministers = new JsonArray(); // the city's heroes, the ids of its ministers
        int clientObjectId; // the model's counter of the ids the client gives (its marches')
        final JsonArray battles = new JsonArray(); // common.model.battle.BattleResult of the player's marches, newest last
    }

    static class Alliance {
        int id, masterId, created, updated;
        String name, desc;
        final List<Integer> members = new ArrayList<Integer>();
    }

    /** What players created from now on start with: a run's or a test's settings. */
    public static class NewPlayer {
        /** The first-time experience (the tutorial) done, as for a player who played before. */
        public boolean fteCompleted;
        /** Today's login reward taken already, so the game offers none on start. */
        public boolean loginRewardClaimed;
        /** The city's resources: food, wood, stone, ore, gold. */
        public int[] resources = {5000, 5000, 2000, 1000, 1000};
        /** Items in the inventory, id -> count. */
        public final Map<Integer, Integer> items = new TreeMap<Integer, Integer>();
        /** Buildings besides the starting ones, slot -> building id (one on the fortress's slot replaces it). */
        public final Map<Integer, Integer> buildings = new TreeMap<Integer, Integer>();
        /** A scouting march out of the city to these coordinates {x, y} when it starts, an hour on its way. */
        public int[] scoutTo;
        /** Heroes of these types (data/hero.json) at their first level, idle in the city. */
        public final List<Integer> heroes = new ArrayList<Integer>();
        /** Troops in the city, troop id -> count. */
        public final Map<Integer, Integer> troops = new TreeMap<Integer, Integer>();
        /** The alliance they join (1: Iron Wolves, Aldric's), 0 for none. */
        public int alliance;
        /** Research done, research type id (data/research.json, e.g. 92600 hunting) -> level. */
        public final Map<Integer, Integer> research = new TreeMap<Integer, Integer>();
    }

    public final NewPlayer newPlayers = new NewPlayer();

    /** One client connection; player is set by account/login. */
    class Conn {
        final Socket socket;
        OutputStream out;
        Cipher encryptor;
        PlayerState player;

        Conn(Socket socket) {
            this.socket = socket;
        }

        PlayerState me() {
            if (player == null) {
                throw new Refusal(ErrorCode.USER_NOT_EXIST);
            }
            return player;
        }
    }

    private final int requestedPort;
    private final File dataDir, imagesDir;
    private final Map<String, Route> routes = new HashMap<String, Route>();
    private final Map<String, PlayerState> accounts = new LinkedHashMap<String, PlayerState>(); // token -> player
    private final Map<String, String> externalLogins = new HashMap<String, String>(); // type:token -> token
    private final Map<Integer, PlayerState> players = new LinkedHashMap<Integer, PlayerState>();
    private final Map<Integer, Alliance> alliances = new LinkedHashMap<Integer, Alliance>();
    private final List<Conn> conns = new CopyOnWriteArrayList<Conn>();
    private final int kingdomId = 1;
    private final Map<Integer, Integer> worldTiles = new TreeMap<Integer, Integer>(); // cell -> tile id (data/tiles.json)
    private final Map<Integer, TileGrid> chunks = new HashMap<Integer, TileGrid>(); // chunk index -> its tiles
    private TileMap kingdom;
    private final Random random = new Random();
    private java.util.concurrent.ScheduledExecutorService timer;
    private int nextPlayerId = 1001;
    private ServerSocket server;
    private HttpServer http;
    private ExecutorService pool;

    public GameServer(int port, File dataDir, File assetsDir) {
        this.requestedPort = port;
        this.dataDir = dataDir;
        this.imagesDir = new File(assetsDir, "images_ext");
        EventReporter.setSink(new NoOpListener()); // the models report analytics events as they change: nowhere here
        addRoutes();
        PlayerState aldric = newPlayer(2, UUID.randomUUID().toString(), "Aldric", 1, 0, "seed");
        aldric.level = 4;
        Alliance wolves = new Alliance();
        wolves.id = 1;
        wolves.name = "Iron Wolves";
        wolves.desc = "Hold the northern pass.";
        wolves.masterId = aldric.id;
        wolves.created = wolves.updated = aldric.created;
        wolves.members.add(aldric.id);
        aldric.allianceId = wolves.id;
        alliances.put(wolves.id, wolves);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File data = new File(args.length > 1 ? args[1] : "src/main/assets/data");
        File assets = new File(args.length > 2 ? args[2] : "src/main/assets");
        int chat = args.length > 3 ? Integer.parseInt(args[3]) : DEFAULT_CHAT_PORT;
        GameServer s = new GameServer(port, data, assets);
        s.start();
        new ChatServer(chat, PUSHER_KEY, PUSHER_SECRET).start();
        System.out.println("Game server on 127.0.0.1:" + s.getPort() + ", images at " + s.getImagesUrl() + ", chat on port " + chat);
    }

    public synchronized void start() throws IOException {
        server = new ServerSocket(requestedPort, 50, InetAddress.getLoopbackAddress());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/images_ext/", this::serveImage);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "game-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
        final ServerSocket listening = server;
        pool.execute(() -> {
            while (!listening.isClosed()) {
                try {
                    Socket socket = listening.accept();
                    pool.execute(() -> serve(new Conn(socket)));
                } catch (IOException e) {
                    break;
                }
            }
        });
    }

    public synchronized void stop() {
        if (server != null) {
            try {
                server.close();
            } catch (IOException ignored) {
            }
            for (Conn c : conns) {
                close(c);
            }
            http.stop(0);
            pool.shutdownNow();
            if (timer != null) {
                timer.shutdownNow(); // marches on their way stop with the server
                timer = null;
            }
            server = null;
        }
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Base URL handed out by server/getExternalImages; images_ext/... lies under it. */
    public String getImagesUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /**
     * Gives the player a hero of the type (data/hero.json) at its first level, appointed minister
     * for a day: the state of a player who has played on (ServerGame opens on a city with one).
     */
    public synchronized void appointHero(int playerId, int heroTypeId) {
        PlayerState p = players.get(playerId);
        JsonObject h = new JsonObject(); // common.model.equipment.Hero
        h.addProperty("id", p.heroes.size() + 1);
        h.addProperty("mid", heroTypeId);
        h.addProperty("exp", 0);
        h.addProperty("lv", 1);
        h.addProperty("sta", 0);
        h.add("eq", new JsonObject());
        h.addProperty("mt", now() + 24 * 3600);
        p.heroes.add(h);
        p.ministers.add(h.get("id"));
    }

    /** Sends a push to the connections logged in as userId, or to all of them when userId is 0. */
    public void push(int userId, PushEvent event) {
        for (Conn c : conns) {
            if (c.player != null && (userId == 0 || c.player.id == userId)) {
                try {
                    write(c, "push", event.toJson());
                } catch (IOException e) {
                    close(c);
                }
            }
        }
    }

    //---------------------------------------------------------------------------------------------
    // Transport
    //---------------------------------------------------------------------------------------------

    private void serve(Conn c) {
        conns.add(c);
        try {
            DataInputStream in = new DataInputStream(c.socket.getInputStream());
            c.out = c.socket.getOutputStream();
            byte[] head = new byte[8];
            in.readFully(head);
            if (readInt(head, 0) != MAGIC) {
                throw new IOException("bad handshake");
            }
            byte[] sealed = new byte[readInt(head, 4)];
            in.readFully(sealed);
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new RSAPrivateKeySpec(
                    new BigInteger(RSA_MODULUS, 16), new BigInteger(RSA_PRIVATE_EXPONENT, 16))));
            byte[] seed = rsa.doFinal(sealed);
            SecretKey key = SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(seed));
            Cipher decryptor = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            decryptor.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(seed, 24, 8));
            c.encryptor = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            c.encryptor.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(seed, 24, 8));
            while (true) {
                in.readFully(head);
                if (readInt(head, 0) != MAGIC) {
                    throw new IOException("bad frame");
                }
                int len = readInt(head, 4);
                if (len == 0) {
                    continue; // keep-alive
                }
                byte[] frame = new byte[len];
                in.readFully(frame);
                byte[] plain = decryptor.doFinal(frame);
                int nameLen = readInt(plain, 4);
                String name = new String(plain, 8, nameLen, StandardCharsets.UTF_8);
                String payload = new String(plain, 8 + nameLen, plain.length - 8 - nameLen, StandardCharsets.UTF_8);
                answer(c, name, payload);
            }
        } catch (EOFException | SocketException e) {
            // the client went away
        } catch (Exception e) {
            System.out.println("[game-server] connection dropped: " + e);
        } finally {
            close(c);
        }
    }

    private void answer(Conn c, String name, String payload) throws IOException {
        String kind = "resp", text;
        try {
            Route route = routes.get(name);
            if (route == null) {
                System.out.println("[game-server] no route " + name + " " + payload);
                throw new Refusal(ErrorCode.GENERAL);
            }
            JsonArray args = payload.isEmpty() ? new JsonArray() : new JsonParser().parse(payload).getAsJsonArray();
            Object result;
            synchronized (this) {
                result = route.answer(c, args);
            }
            text = result == null ? "" : result.toString();
        } catch (Refusal r) {
            kind = "excp";
            text = new ErrorCodeException(r.code).toJson();
        } catch (ErrorCodeException e) { // refused by the models' own rules
            kind = "excp";
            text = e.toJson();
        } catch (Exception e) {
            e.printStackTrace();
            kind = "excp";
            text = new ErrorCodeException(ErrorCode.SERVER_INTERNAL_ERROR).toJson();
        }
        write(c, kind, text);
    }

    private void write(Conn c, String name, String payload) throws IOException {
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        byte[] p = payload.getBytes(StandardCharsets.UTF_8);
        ByteBuffer plain = ByteBuffer.allocate(8 + n.length + p.length).order(ByteOrder.LITTLE_ENDIAN);
        plain.putInt(now()).putInt(n.length).put(n).put(p);
        synchronized (c) {
            byte[] sealed;
            try {
                sealed = c.encryptor.doFinal(plain.array());
            } catch (Exception e) {
                throw new IOException(e);
            }
            ByteBuffer frame = ByteBuffer.allocate(8 + sealed.length).order(ByteOrder.LITTLE_ENDIAN);
            frame.putInt(MAGIC).putInt(sealed.length).put(sealed);
            c.out.write(frame.array());
            c.out.flush();
        }
    }

    private void close(Conn c) {
        conns.remove(c);
        try {
            c.socket.close();
        } catch (IOException ignored) {
        }
    }

    private static int readInt(byte[] b, int at) {
        return ByteBuffer.wrap(b, at, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    /** Seconds since the game epoch. */
    static int now() {
        return (int) ((System.currentTimeMillis() - EPOCH_MILLIS) / 1000);
    }

    private static String str(JsonArray a, int i) {
        return i < a.size() && !a.get(i).isJsonNull() ? a.get(i).getAsString() : null;
    }

    private static int num(JsonArray a, int i) {
        return i < a.size() && !a.get(i).isJsonNull() ? a.get(i).getAsInt() : 0;
    }

    private static JsonElement quote(String s) {
        return new JsonPrimitive(s);
    }

    //---------------------------------------------------------------------------------------------
    // Routes
    //---------------------------------------------------------------------------------------------

    private void addRoutes() {
        // server
        routes.put("server/getGameServerInfo", (c, a) -> {
            JsonObject o = new JsonObject(); // common.model.ServerInfo: this very address, so the client stays
            o.addProperty("ip", c.socket.getLocalAddress().getHostAddress());
            o.addProperty("port", c.socket.getLocalPort());
            o.addProperty("met", 0);
            o.addProperty("ot", 0);
            o.addProperty("k", 1);
            return o;
        });
        routes.put("server/getKingdomInfo", (c, a) -> kingdomJson());
        routes.put("server/time", (c, a) -> System.currentTimeMillis() - EPOCH_MILLIS);
        routes.put("server/getExternalImages", (c, a) -> {
            JsonArray r = new JsonArray();
            r.add(getImagesUrl());
            r.add(sha1(listing("").getBytes(StandardCharsets.UTF_8)) + ";" + countImages(imagesDir));
            return r;
        });
        routes.put("server/getDataVersions", (c, a) -> {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, File> e : dataFiles().entrySet()) {
                o.addProperty(e.getKey(), e.getValue().length());
            }
            return o;
        });
        routes.put("server/getDataFile", (c, a) -> {
            File f = dataFiles().get(str(a, 0));
            if (f == null) {
                throw new Refusal(ErrorCode.GENERAL);
            }
            return byteArray(packData(Files.readAllBytes(f.toPath())));
        });
        // account
        routes.put("account/firstLaunch", (c, a) -> null);
        routes.put("account/create", (c, a) -> {
            // "ABC#XYZ", env, client info, language, entry tag, referrer, account type, external token, device id
            String external = num(a, 6) + ":" + str(a, 7);
            String token = str(a, 7) != null ? externalLogins.get(external) : null;
            if (token == null) {
                token = UUID.randomUUID().toString();
                newPlayer(nextPlayerId++, token, null, num(a, 1), num(a, 6), str(a, 8));
                if (str(a, 7) != null) {
                    externalLogins.put(external, token);
                }
            }
            return quote(token);
        });
        routes.put("account/login", (c, a) -> {
            // env, account token, device id; an unknown token gets a new player under it
            PlayerState p = accounts.get(str(a, 1));
            if (p == null) {
                p = newPlayer(nextPlayerId++, str(a, 1), null, num(a, 0), 0, str(a, 2));
            }
            p.env = num(a, 0);
            p.lastLogin = now();
            p.sessionKey = UUID.randomUUID().toString();
            c.player = p;
            return quote(p.sessionKey);
        });
        routes.put("account/getUser", (c, a) -> playerJson(c.me()));
        routes.put("account/dynamicData", (c, a) -> {
            JsonObject o = new JsonObject(); // common.model.GameConfig
            o.add("repeatQuestIds", new JsonArray());
            o.add("itemInfo", new JsonObject());
            o.add("banners", new JsonArray());
            o.add("currencyProducts", new JsonArray());
            return o;
        });
        routes.put("account/customEvent", (c, a) -> null);
        routes.put("account/markReceivedGcm", (c, a) -> null);
        routes.put("account/setGcmRegistrationID", (c, a) -> null);
        // city
        routes.put("city/getUpdateSchedules", (c, a) -> new JsonArray());
        routes.put("city/getObservedMarches", (c, a) -> new JsonArray());
        routes.put("city/markClientResource", (c, a) -> null);
        // construction: PlayerActions' building rules, applied to the player's own model
        routes.put("construction/start", (c, a) -> onModel(c, m -> { // slot, building id
            Building b = building(m, num(a, 0), num(a, 1));
            if (!m.getCity().meetsRequirement(b.requirement)) {
                throw ErrorCode.GENERAL_PREREQUISITE.toException();
            }
            if (!m.getCity().canAfford(b.cost)) {
                throw ErrorCode.GENERAL_INSUFFICIENT_RESOURCE.toException();
            }
            if (m.getCity().construction.isActive()) {
                throw ErrorCode.BUILDING_ALREADY_ON_PROGRESS.toException();
            }
            m.getCity().spend(b.cost);
            m.getCity().construction.startUpgrade(num(a, 0), b);
        }));
        routes.put("construction/instant", (c, a) -> onModel(c, m -> { // slot, building id: the time paid in cash
            Building b = building(m, num(a, 0), num(a, 1));
            int price = ResourceCost.priceOf(b.cost, m.getCity().getConstructSpeed());
            if (!m.getCity().meetsRequirement(b.requirement)) {
                throw ErrorCode.GENERAL_PREREQUISITE.toException();
            }
            if (!m.getCity().canAfford(b.cost)) {
                throw ErrorCode.GENERAL_INSUFFICIENT_RESOURCE.toException();
            }
            m.getInventory().checkCash(price);
            m.getCity().spend(b.cost);
            m.getInventory().spendCash(price);
            m.getCity().addBuilding(num(a, 0), b);
        }));
        routes.put("construction/purchase", (c, a) -> onModel(c, m -> { // slot, building id: resources and time in cash, items taken
            Building b = building(m, num(a, 0), num(a, 1));
            int cost = ResourceCost.getCostOf(b.cost, m.getCity().getConstructSpeed());
            if (!m.getCity().meetsRequirement(b.requirement)) {
                throw ErrorCode.GENERAL_PREREQUISITE.toException();
            }
            if (!m.getInventory().canAffordAll(b.cost.item, 1)) {
                throw ErrorCode.GENERAL_INSUFFICIENT_ITEM.toException();
            }
            m.getInventory().checkCash(cost);
            m.getInventory().spendCash(cost);
            m.getInventory().consumeItems(b.cost.item, 1);
            m.getCity().addBuilding(num(a, 0), b);
        }));
        routes.put("construction/shorten", (c, a) -> onModel(c, m -> { // seconds; free within the last five minutes
            int seconds = num(a, 0);
            if (!m.getCity().construction.isActive()) {
                throw ErrorCode.BUILDING_NOT_ON_PROGRESS.toException();
            }
            int amount = seconds <= 300 ? 0 : ResourceCost.priceForSeconds(seconds);
            m.getInventory().checkCash(amount);
            m.getInventory().spendCash(amount);
            m.getCity().construction.addProgress(seconds);
        }));
        routes.put("construction/cancel", (c, a) -> onModel(c, m -> {
            if (!m.getCity().construction.isActive()) {
                throw ErrorCode.BUILDING_NOT_ON_PROGRESS.toException();
            }
            m.getCity().construction.cancel();
        }));
        routes.put("construction/destroy", (c, a) -> onModel(c, m -> { // slot
            Building b = m.getCity().getBuilding(num(a, 0));
            if (b == null) {
                throw ErrorCode.BUILDING_INVALID_FIELD.toException();
            }
            if (!b.hasWorkers()) {
                throw ErrorCode.BUILDING_UNABLE_DESTROY.toException();
            }
            if (m.getCity().construction.isActive()) {
                throw ErrorCode.BUILDING_ALREADY_ON_PROGRESS.toException();
            }
            m.getCity().construction.startDestruct(num(a, 0), b);
        }));
        // items: buying one, and a speed-up item on a city task (SpeedupType index)
        routes.put("item/buy", (c, a) -> onModel(c, m -> { // item id
            Item item = Item.getItem(num(a, 0));
            ItemValidator.validateSale(m, item);
            m.getInventory().buy(item);
        }));
        routes.put("item/speedup", (c, a) -> onModel(c, m -> { // item id, task type
            Item item = Item.getItem(num(a, 0));
            SpeedupType type = SpeedupType.byIndex(num(a, 1));
            ItemValidator.validateSpeedup(m.getCity(), item, type);
            m.getInventory().consumeItem(item.getId(), 1);
            item.applyFacilityBoost(m.getCity(), type);
        }));
        // missions and rewards
        routes.put("reward/updateMission", (c, a) -> {
            JsonObject o = new JsonObject(); // common.model.mission.ContestEntry, no contest running
            o.add("c_rw", new JsonObject());
            o.add("r_rw", new JsonObject());
            o.add("p", new JsonObject());
            o.addProperty("tp", 0);
            return o;
        });
        routes.put("reward/getLoginRewardList", (c, a) -> {
            JsonArray r = new JsonArray(); // common.model.TechRef[]
            for (int[] reward : LOGIN_REWARDS) {
                JsonObject o = new JsonObject();
                o.addProperty("r", reward[0]);
                o.addProperty("c", reward[1]);
                r.add(o);
            }
            return r;
        });
        // alliance
        routes.put("alliance/find", (c, a) -> {
            Alliance al = alliances.get(num(a, 0));
            if (al == null) {
                throw new Refusal(ErrorCode.ALLI_NOT_EXIST);
            }
            return allianceJson(al);
        });
        routes.put("alliance/checkUpdate", (c, a) -> {
            JsonArray r = new JsonArray();
            Alliance al = alliances.get(c.me().allianceId);
            if (al != null && al.updated > num(a, 0)) {
                r.add(allianceJson(al));
            }
            return r.size() == 0 ? null : r; // nothing newer: no answer (the client reads the first of the list)
        });
        // mail: none yet
        routes.put("mail/getUnreadMailCounts", (c, a) -> new JsonArray()); // per MailCategory
        routes.put("mail/getMails", (c, a) -> new JsonArray()); // category, before mail id
        routes.put("mail/getUpdatedNotices", (c, a) -> {
            JsonObject o = new JsonObject(); // common.model.rule.TimedEntries, no notices yet
            o.add("ntc", new JsonArray());
            o.addProperty("time", now());
            return o;
        });
        // world: the tiles of a chunk as they changed since a version; none change here
        routes.put("world/getDiff", (c, a) -> { // chunk index, version
            chunk(0, 0);
            int index = num(a, 0), width = kingdom.getWidth() / 32;
            TileSnapshot diff = chunk(index % width * 32, index / width * 16).getDiff(num(a, 1));
            if (diff != null) {
                return part(diff);
            }
            JsonObject o = new JsonObject(); // common.model.tile.TileSnapshot
            o.addProperty("v", Math.max(num(a, 1), 1));
            o.add("d", new JsonObject());
            return o;
        });
        // wonders
        routes.put("wonder/getWorldWonderStatus", (c, a) -> { // the kingdom's wonders
            JsonArray r = new JsonArray();
            r.add(part(tileAt(64, 32)));
            return r;
        });
        // chat
        routes.put("chat/getPusherApiKey", (c, a) -> quote(PUSHER_KEY));
        routes.put("chat/authorize", (c, a) -> {
            // channel name, socket id: the Pusher authorizer's answer, signed with this stand-in's secret
            String channel = str(a, 0), socketId = str(a, 1), toSign = socketId + ":" + channel;
            JsonObject o = new JsonObject();
            if (channel.startsWith("presence-")) {
                JsonObject info = new JsonObject(), data = new JsonObject();
                info.addProperty("name", c.me().name);
                data.addProperty("user_id", String.valueOf(c.me().id));
                data.add("user_info", info);
                o.addProperty("channel_data", data.toString());
                toSign += ":" + data;
            }
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(PUSHER_SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            o.addProperty("auth", PUSHER_KEY + ":" + hex(mac.doFinal(toSign.getBytes(StandardCharsets.UTF_8))));
            return quote(o.toString());
        });
        routes.put("chat/logs", (c, a) -> new JsonArray());
        routes.put("chat/banners", (c, a) -> new JsonArray());
        addWorldRoutes();
    }

    /**
     * The world: the kingdom's tiles in chunks (common.model.tile.TileGrid, with its own versions and
     * history), the players' cities among them, besides a resource camp, a northling camp and a monster.
     */
    private void addWorldRoutes() {
        worldTiles.put(Tile.packCoords(60, 34), 40000); // food, level 1
        worldTiles.put(Tile.packCoords(62, 30), 41000); // northling camp, level 1
        worldTiles.put(Tile.packCoords(58, 26), 42003); // monster, level 3
        worldTiles.put(Tile.packCoords(64, 32), 45001); // the wonder at region 1's centre (kingdomJson)
        routes.put("world/getDetail", (c, a) -> part(tileAt(num(a, 0), num(a, 1)))); // x, y
        // marches: the project's own March made on the player's city, moved on at its times (server-pushed)
        routes.put("march/attackCamp", (c, a) -> march(c, a, MarchType.ATTACK)); // common.model.march.MarchTarget
        routes.put("march/attackSite", (c, a) -> march(c, a, MarchType.ATTACK));
        routes.put("march/mineResource", (c, a) -> march(c, a, MarchType.ATTACK));
        routes.put("march/attackMonster", (c, a) -> march(c, a, MarchType.ATTACK));
        routes.put("march/conquerWonder", (c, a) -> march(c, a, MarchType.CONQUER));
        routes.put("march/scout", (c, a) -> march(c, a, MarchType.SCOUT));
        routes.put("march/reinforce", (c, a) -> march(c, a, MarchType.REINFORCEMENT));
        routes.put("march/transport", (c, a) -> march(c, a, MarchType.TRANSPORT));
        routes.put("march/update", (c, a) -> { // march id: its state now, once the server has moved it on
            JsonArray r = new JsonArray();
            arrive(c.me(), a.get(0).getAsLong());
            JsonElement m = marchJson(c.me(), a.get(0).getAsLong());
            if (m != null) {
                r.add(m);
            }
            return r;
        });
        routes.put("march/finishMining", (c, a) -> { // march id: a gathering march comes back with what it gathered
            March m = JsonMapper.fromJson(marchJson(c.me(), a.get(0).getAsLong()).toString(), March.class);
            if (m.getState() != MarchType.STATIONED || m.getTargetType() != TileType.RESOURCE) {
                throw ErrorCode.MARCH_INVALID_ID.toException();
            }
            Tile t = chunk(m.getToX(), m.getToY()).getTile(m.getToX(), m.getToY()).copy();
            m.getArmy().resources = t.getOrCreateResource().stopMining(now());
            chunk(t.getX(), t.getY()).addTile(t);
            return moveOn(c.me(), m.returnHome(now()));
        });
        // the kingdoms: this one (its station this very server) and a neighbour no station serves here
        routes.put("server/getWorld", (c, a) -> { // common.model.tile.TileSaveData
            JsonObject kingdoms = new JsonObject(), stations = new JsonObject(), o = new JsonObject();
            JsonObject neighbour = kingdomJson();
            neighbour.addProperty("_id", kingdomId + 1);
            neighbour.addProperty("k", "kingdom" + (kingdomId + 1));
            neighbour.addProperty("w", 45001); // its wonder built
            neighbour.addProperty("st", 2); // TileState NORMAL: open to all
            kingdoms.add(String.valueOf(kingdomId), kingdomJson());
            kingdoms.add(String.valueOf(kingdomId + 1), neighbour);
            for (int k = kingdomId; k <= kingdomId + 1; k++) {
                JsonObject station = new JsonObject(); // common.model.ServerInfo
                if (k == kingdomId) {
                    station.addProperty("ip", c.socket.getLocalAddress().getHostAddress());
                    station.addProperty("port", c.socket.getLocalPort());
                }
                station.addProperty("met", 0);
                station.addProperty("ot", 0);
                station.addProperty("k", k);
                stations.add(String.valueOf(k), station);
            }
            o.add("k", kingdoms);
            o.add("s", stations);
            return o;
        });
        routes.put("march/withdrawReinforcement", (c, a) -> { // march id: a reinforcement called home from an ally
            March m = JsonMapper.fromJson(marchJson(c.me(), a.get(0).getAsLong()).toString(), March.class);
            if (m.getState() != MarchType.STATIONED) {
                throw ErrorCode.MARCH_INVALID_ID.toException();
            }
            return moveOn(c.me(), m.returnHome(now()));
        });
        routes.put("monster/getAllMarches", (c, a) -> { // x, y: the marches at the monster and on their way to it
            JsonArray r = new JsonArray();
            for (PlayerState p : players.values()) {
                for (JsonElement m : marches(p)) {
                    JsonObject o = m.getAsJsonObject();
                    if (o.get("tx").getAsInt() == num(a, 0) && o.get("ty").getAsInt() == num(a, 1)) {
                        r.add(m);
                    }
                }
            }
            return r;
        });
        routes.put("wonder/getIncomingMarches", (c, a) -> { // wonder (tile id): the marches of every lord on their way to it
            int center = kingdom == null ? 0 : kingdom.findCenter(num(a, 0));
            JsonArray r = new JsonArray();
            for (PlayerState p : players.values()) {
                for (JsonElement m : marches(p)) {
                    JsonObject o = m.getAsJsonObject();
                    if (Tile.packCoords(o.get("tx").getAsInt(), o.get("ty").getAsInt()) == center
                            && o.get("type").getAsInt() != MarchType.STATIONED.getIndex()) {
                        r.add(m);
                    }
                }
            }
            return r;
        });
        // bookmarks: the player's preferences
        routes.put("world/addBookmark", (c, a) -> onModel(c, m -> { // x, y, user name, place name
            m.getPreferences().addBookmark(new MapUser(num(a, 0), num(a, 1), str(a, 2), str(a, 3)));
        }));
        routes.put("world/removeBookmark", (c, a) -> onModel(c, m -> m.getPreferences().removeBookmark(num(a, 0), num(a, 1))));
        // teleport: the city moved with an item (bought with cash when none is owned) to open land
        routes.put("item/moveTarget", (c, a) -> teleport(c, num(a, 0), num(a, 1), num(a, 2))); // item id, x, y
        routes.put("item/moveRandom", (c, a) -> { // item id
            chunk(0, 0);
            int[] cell = new int[2];
            do {
                cell[0] = 1 + random.nextInt(kingdom.getWidth() - 2);
                cell[1] = 1 + random.nextInt(kingdom.getHeight() - 2);
            } while (!kingdom.isInterior(cell[0], cell[1]) || tileAt(cell[0], cell[1]).isOwned()
                    || tileAt(cell[0], cell[1]).getType() != TileType.SITE);
            return teleport(c, num(a, 0), cell[0], cell[1]);
        });
    }

    /** A march of the player out of its city with the model's rules (PlayerActions' send methods), added to its marches. */
    private Object march(Conn c, JsonArray a, MarchType type) throws Exception {
        MarchTarget target = JsonMapper.fromJson(a.get(0).toString(), MarchTarget.class);
        PlayerState p = c.me();
        March[] made = new March[1];
        onModel(c, m -> {
            if (marches(p).size() >= m.getCity().getMaxMarches()) {
                throw ErrorCode.MARCH_QUEUE_FULL.toException();
            }
            made[0] = new March(m.getCity(), target, type, m.getSecond());
            m.getCity().addArmy(made[0].getArmy());
        });
        marches(p).add(part(made[0]));
        later(p, made[0]);
        return null;
    }

    /** The player's marches (common.model.march.March JSON), kept as the city's "mr". */
    private static JsonArray marches(PlayerState p) {
        if (!p.city.parts.containsKey("mr")) {
            p.city.parts.put("mr", new JsonArray());
        }
        return p.city.parts.get("mr").getAsJsonArray();
    }

    private static JsonElement marchJson(PlayerState p, long id) {
        for (JsonElement m : marches(p)) {
            if (m.getAsJsonObject().get("id").getAsLong() == id) {
                return m;
            }
        }
        return null;
    }

    /** The march's next step runs at its end time. */
    private void later(PlayerState p, March m) {
        if (timer == null) {
            timer = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "game-server-marches");
                t.setDaemon(true);
                return t;
            });
        }
        long delay = (EPOCH_MILLIS + m.getRank() * 1000L) - System.currentTimeMillis();
        timer.schedule(() -> {
            synchronized (GameServer.this) {
                try {
                    arrive(p, m.getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, Math.max(0, delay), java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /**
     * The march has reached its end: a northling camp or another lord's city fought (the attacker's
     * might against the defenders'), a resource camp occupied for gathering, other targets turned back; a march
     * coming home rejoins its city. Its new state is kept and pushed to its owner.
     */
    private void arrive(PlayerState p, long id) throws Exception {
        JsonElement json = marchJson(p, id);
        if (json == null) {
            return;
        }
        March m = JsonMapper.fromJson(json.toString(), March.class);
        if (m.getRank() > now()) {
            return; // moved on meanwhile
        }
        if (m.getState() == MarchType.WITHDRAWAL) {
            marches(p).remove(json);
            Player model = model(p);
            model.getCity().addMarch(m);
            model.getCity().returnMarch(m);
            if (m.getOriginalState() == MarchType.ATTACK && m.getTargetType() == TileType.NORTHLING
                    && m.getArmy().resources != null && m.getArmy().resources.gold > 0) {
                model.getBattle().recordNorthlingDefeat(m.getType(), m.getRank());
            }
            store(p, model);
            return;
        }
        Tile tile = tileAt(m.getToX(), m.getToY()).copy();
        PlayerState defender = tile.isOwnedSite() ? players.get(tile.getOwnerId()) : null;
        if (m.getState() == MarchType.ATTACK && (tile.getType() == TileType.NORTHLING || defender != null)) {
            BattleResult battle = new BattleResult(m.getId());
            battle.attack = new CombatSide(tile);
            battle.attack.addOriginalTroops(m.getArmy().troops, null);
            battle.defense = new CombatSide(tile);
            Map<Integer, Integer> defenders = defender != null ? model(defender).getCity().getTroopMap()
                    : tile.getOrCreateNorthling().getDefenders();
            battle.won = defenders != null && might(m.getArmy().troops) >= might(defenders);
            if (defenders != null) {
                battle.defense.addOriginalTroops(defenders, null);
            }
            if (battle.won) {
                battle.attack.addRemainingTroops(m.getArmy().troops);
                if (defender == null) { // the camp's gold, as much as the army carries
                    battle.resources = tile.getOrCreateNorthling().plunder(m.getArmy().getLoad(), m.getRank(), tile.getDefinition().level);
                    chunk(tile.getX(), tile.getY()).addTile(tile);
                    m.getArmy().resources = battle.resources;
                }
                m.markFinal(true);
                m.withdrawAtEnd();
            } else {
                if (defenders != null) {
                    battle.defense.addRemainingTroops(defenders);
                }
                m.markFinal(false);
                m.annihilateAt(m.getRank());
                onHeroBack(p, m);
            }
            p.battles.add(part(battle));
            if (defender != null) {
                defender.battles.add(part(battle));
            }
        } else if (m.getState() == MarchType.ATTACK && tile.getType() == TileType.MONSTER
                && tile.getOrCreateMonster().getState() == MonsterState.SPAWNED && alliances.containsKey(p.allianceId)) {
            // the hunt is the alliance's: the monster waits for its hunters, the march stays at it
            tile.getOrCreateMonster().beginPreparation(JsonMapper.fromJson(allianceJson(alliances.get(p.allianceId)).toString(),
                    com.belrivio.sow.common.model.alliance.Alliance.class), m.getRank());
            m.stationForever();
            tile.getOrCreateMonster().addHero(m);
            chunk(tile.getX(), tile.getY()).addTile(tile);
        } else if (m.getState() == MarchType.CONQUER && tile.getType() == TileType.WONDER
                && tile.getOrCreateWonder().getState() == WonderState.CONTESTING && alliances.containsKey(p.allianceId)) {
            // the march takes the wonder for its alliance and stays there
            tile.getOrCreateWonder().setConqueringAlliance(JsonMapper.fromJson(allianceJson(alliances.get(p.allianceId)).toString(),
                    com.belrivio.sow.common.model.alliance.Alliance.class), m.getRank());
            m.stationForever();
            tile.getOrCreateWonder().addStationedUnit(m);
            chunk(tile.getX(), tile.getY()).addTile(tile);
        } else if (m.getState() == MarchType.TRANSPORT && defender != null && m.getArmy().resources != null) {
            Player ally = model(defender); // the ally's city takes the cargo
            ally.getCity().addResourcesGain(m.getArmy().resources);
            store(defender, ally);
            m.getArmy().resources = null;
            m.withdrawAtEnd();
        } else if (m.getState() == MarchType.REINFORCEMENT && defender != null && defender.allianceId == p.allianceId && p.allianceId != 0) {
            m.stationForever(); // it stays with the ally until recalled
        } else if (m.getState() == MarchType.ATTACK && tile.getType() == TileType.RESOURCE && !tile.isOwned()) {
            tile.getOrCreateResource().startMining(m, m.getRank());
            chunk(tile.getX(), tile.getY()).addTile(tile);
            m.stationForever();
        } else {
            m.withdrawAtEnd();
        }
        moveOn(p, m);
    }

    /** Keeps the march's new state, pushes it to its owner and, while it moves, runs its next step later. */
    private Object moveOn(PlayerState p, March m) {
        JsonElement old = marchJson(p, m.getId());
        marches(p).remove(old);
        if (m.getState() != MarchType.ANNIHILATED) {
            marches(p).add(part(m));
        }
        push(p.id, PushEvent.marchUpdated(m));
        if (m.getState() == MarchType.WITHDRAWAL) {
            later(p, m);
        }
        return part(m);
    }

    /** A march that did not come back: its hero is idle in the city again. */
    private void onHeroBack(PlayerState p, March m) throws Exception {
        if (m.getArmy().hero != null) {
            Player model = model(p);
            model.getCity().getHero(m.getArmy().hero.getId()).setState(HeroState.IDLE);
            store(p, model);
        }
    }

    /** The troops' might: count times each troop's might (as the tile dialog counts a camp's). */
    private static int might(Map<Integer, Integer> troops) {
        int might = 0;
        for (Map.Entry<Integer, Integer> e : troops.entrySet()) {
            might += e.getValue() * Troop.byId(e.getKey()).might;
        }
        return might;
    }

    /** Moves the player's city to the cell with the item (PlayerActions' teleport rules); the cell packed. */
    private Object teleport(Conn c, int itemId, int x, int y) throws Exception {
        chunk(0, 0);
        Tile tile = kingdom.isInterior(x, y) ? tileAt(x, y) : null;
        if (tile == null || tile.getType() != TileType.SITE) {
            throw ErrorCode.WORLD_INVALID_TILE.toException();
        }
        if (tile.isOwned()) {
            throw ErrorCode.WORLD_ALREADY_OWNED.toException();
        }
        onModel(c, m -> {
            if (c.me().city.parts.containsKey("mr") && c.me().city.parts.get("mr").getAsJsonArray().size() > 0) {
                throw ErrorCode.ITEM_TELEPORT_DURING_MARCH.toException();
            }
            m.getInventory().autoBuyItem(itemId);
        });
        c.me().city.x = x;
        c.me().city.y = y;
        return Tile.packCoords(x, y);
    }

    /** The chunk of the world that holds the cell, its cities brought up to where the players' cities are. */
    private TileGrid chunk(int x, int y) throws Exception {
        if (kingdom == null) {
            kingdom = JsonMapper.fromJson(kingdomJson().toString(), TileMap.class);
            TileGrid.setWorldSize(kingdom.getWidth(), kingdom.getHeight());
        }
        int index = TileGrid.chunkIndex(x, y);
        TileGrid grid = chunks.get(index);
        if (grid == null) {
            grid = new TileGrid(x / 32 * 32, y / 16 * 16);
            chunks.put(index, grid);
            for (Map.Entry<Integer, Integer> t : worldTiles.entrySet()) {
                if (TileGrid.chunkIndex(Tile.unpackX(t.getKey()), Tile.unpackY(t.getKey())) == index) {
                    Tile tile = Tile.create(kingdomId, t.getKey(), t.getValue());
                    if (tile.getType() == TileType.MONSTER) {
                        tile.getOrCreateMonster().setState(MonsterState.SPAWNED, now()); // it roams from now on
                    }
                    if (tile.getType() == TileType.WONDER) { // open to a contest, no alliance holds it yet
                        tile.getOrCreateWonder().setState(WonderState.PREPARATION);
                        tile.getOrCreateWonder().startContest();
                    }
                    grid.addTile(tile);
                }
            }
        }
        for (Tile t : new ArrayList<Tile>(grid.getTiles())) { // a city that moved away
            PlayerState p = t.isOwnedSite() ? players.get(t.getOwnerId()) : null;
            if (p != null && (p.city.x != t.getX() || p.city.y != t.getY())) {
                grid.removeTile(t.getX(), t.getY());
            }
        }
        for (PlayerState p : players.values()) {
            if (TileGrid.chunkIndex(p.city.x, p.city.y) == index) {
                Tile t = grid.getTile(p.city.x, p.city.y);
                if (t == null || t.getOwnerId() != p.id) {
                    t = Tile.create(kingdomId, Tile.packCoords(p.city.x, p.city.y), 43001);
                    Alliance al = alliances.get(p.allianceId);
                    t.setOwner(new CityInfo(model(p).getCity(), al == null ? null
                            : JsonMapper.fromJson(allianceJson(al).toString(), com.belrivio.sow.common.model.alliance.Alliance.class)));
                    grid.addTile(t);
                }
            }
        }
        return grid;
    }

    /** The tile at the cell: one the world holds, else the kingdom map's plain tile there. */
    private Tile tileAt(int x, int y) throws Exception {
        Tile t = chunk(x, y).getTile(x, y);
        return t != null ? t : Tile.create(kingdomId, Tile.packCoords(x, y), kingdom.resolveTile(x, y));
    }

    //---------------------------------------------------------------------------------------------
    // State and its JSON (field names of the common.model classes)
    //---------------------------------------------------------------------------------------------

    private PlayerState newPlayer(int id, String token, String name, int env, int accountType, String deviceId) {
        PlayerState p = new PlayerState();
        p.id = id;
        p.token = token;
        p.sessionKey = UUID.randomUUID().toString();
        p.name = name != null ? name : "Lord" + p.id;
        p.env = env;
        p.accountType = accountType;
        p.deviceId = deviceId;
        p.created = p.lastLogin = p.city.resTime = now();
        p.loginMonth = CommonUtils.toYearMonth(p.created);
        p.city.name = p.name;
        p.city.x = 40 + 16 * (players.size() % 10);
        p.city.y = 30 + 8 * (players.size() / 10);
        for (int[] b : START_BUILDINGS) {
            p.city.buildings.put(b[0], b[1]);
        }
        // the components a new player starts with, from the model's own factories
        p.parts.put("qs", part(QuestModel.ownerId()));
        p.parts.put("ref", part(Referrer.ownerId()));
        p.parts.put("acq", part(ProgressState.create()));
        p.parts.put("pref", part(BannedUserModel.ownerId()));
        p.parts.put("ms", part(ProgressRecord.ownerId()));
        p.parts.put("al_m", part(ResearchState.create(p.created)));
        p.parts.put("mcht", part(MerchantModel.ownerId()));
        p.parts.put("bt_m", part(NorthlingState.create()));
        if (newPlayers.fteCompleted) {
            BannedUserModel pref = BannedUserModel.ownerId();
            pref.completeFte();
            p.parts.put("pref", part(pref));
        }
        if (newPlayers.loginRewardClaimed) {
            p.loginStreak = 1;
            p.loginClaimedAt = p.created;
        }
        p.items.putAll(newPlayers.items);
        p.city.buildings.putAll(newPlayers.buildings);
        for (int heroType : newPlayers.heroes) {
            JsonObject h = new JsonObject(); // common.model.equipment.Hero
            h.addProperty("id", p.heroes.size() + 1);
            h.addProperty("mid", heroType);
            h.addProperty("lv", 1);
            h.add("eq", new JsonObject());
            p.heroes.add(h);
        }
        if (!newPlayers.troops.isEmpty()) {
            p.city.parts.put("tr", part(newPlayers.troops));
        }
        if (!newPlayers.research.isEmpty()) {
            JsonObject research = new JsonObject(); // research tier (type id / 100) -> level
            for (Map.Entry<Integer, Integer> e : newPlayers.research.entrySet()) {
                research.addProperty(String.valueOf(e.getKey() / 100), e.getValue());
            }
            p.city.parts.put("rsch", research);
        }
        if (alliances.containsKey(newPlayers.alliance)) {
            p.allianceId = newPlayers.alliance;
            alliances.get(p.allianceId).members.add(p.id);
        }
        if (newPlayers.scoutTo != null) {
            JsonArray marches = new JsonArray();
            marches.add(scoutMarch(p, newPlayers.scoutTo[0], newPlayers.scoutTo[1]));
            p.city.parts.put("mr", marches);
        }
        int[] res = newPlayers.resources;
        p.city.food = res[0];
        p.city.wood = res[1];
        p.city.stone = res[2];
        p.city.ore = res[3];
        p.city.gold = res[4];
        accounts.put(token, p);
        players.put(p.id, p);
        return p;
    }

    /** A change of the player's state made on the project's own model. */
    interface ModelChange {
        void apply(Player m);
    }

    /** Applies a change to the player's model brought up to now, and keeps the result (no reply). */
    private Object onModel(Conn c, ModelChange change) throws Exception {
        PlayerState p = c.me();
        Player m = model(p);
        change.apply(m);
        store(p, m);
        return null;
    }

    /** The building to put on a slot: a known one that follows what stands there (level 1 on an empty slot). */
    private static Building building(Player m, int slot, int buildingId) {
        Building b = Building.getById(buildingId);
        if (b == null || CityField.getById(slot) == null || !b.canFollow(m.getCity().getBuildingId(slot))) {
            throw ErrorCode.BUILDING_INVALID_ID.toException();
        }
        return b;
    }

    /** The player as common.model.Player (as the client reads account/getUser), brought up to now. */
    private Player model(PlayerState p) throws Exception {
        JsonObject json = playerJson(p);
        // marches stay as given: the routes here change none, and a model march reports to the game's
        // own march listener (a static one, shared in one JVM)
        json.getAsJsonObject("city").remove("mr");
        Player m = JsonMapper.fromJson(json.toString(), Player.class);
        m.initComponents();
        m.advanceTime(now());
        return m;
    }

    /** Keeps the model's state: level, resources, buildings, city tasks, cash, items and components. */
    private void store(PlayerState p, Player m) {
        JsonObject o = new JsonParser().parse(JsonMapper.toJson(m, 10)).getAsJsonObject();
        p.level = o.get("lv").getAsInt();
        p.xp = o.get("xp").getAsInt();
        JsonObject city = o.getAsJsonObject("city"), res = city.getAsJsonObject("res");
        p.city.food = res.get("f").getAsInt();
        p.city.wood = res.get("w").getAsInt();
        p.city.stone = res.get("s").getAsInt();
        p.city.ore = res.get("o").getAsInt();
        p.city.gold = res.get("g").getAsInt();
        p.city.population = res.get("p").getAsInt();
        p.city.resTime = city.get("r_tm").getAsInt();
        p.city.buildings.clear();
        for (Map.Entry<String, JsonElement> e : city.getAsJsonObject("bld").entrySet()) {
            p.city.buildings.put(Integer.valueOf(e.getKey()), e.getValue().getAsInt());
        }
        p.city.parts.put("cs", city.get("cs"));
        if (city.has("tr")) {
            p.city.parts.put("tr", city.get("tr"));
        }
        if (city.has("hr")) {
            while (p.heroes.size() > 0) {
                p.heroes.remove(0);
            }
            p.heroes.addAll(city.getAsJsonArray("hr"));
        }
        p.clientObjectId = o.get("coid").getAsInt();
        JsonObject it = o.getAsJsonObject("it");
        p.cash = it.get("cash").getAsInt();
        p.crystals = it.get("crys").getAsInt();
        p.items.clear();
        for (Map.Entry<String, JsonElement> e : it.getAsJsonObject("item").entrySet()) {
            if (e.getValue().getAsInt() > 0) {
                p.items.put(Integer.valueOf(e.getKey()), e.getValue().getAsInt());
            }
        }
        for (String part : new ArrayList<String>(p.parts.keySet())) {
            if (o.has(part)) {
                p.parts.put(part, o.get(part));
            }
        }
    }

    /** The player's state as the game reads it (common.model.Player JSON), brought up to now. */
    public synchronized JsonObject getPlayer(int playerId) throws Exception {
        PlayerState p = players.get(playerId);
        store(p, model(p));
        return playerJson(p);
    }

    /** common.model.march.March: scouts (MarchType SCOUT) from the city to a site (tile 43001), arriving in an hour. */
    private static JsonObject scoutMarch(PlayerState p, int x, int y) {
        JsonObject o = new JsonObject();
        o.addProperty("id", (long) p.id << 32 | 1);
        o.addProperty("type", 2);
        o.addProperty("otyp", 2);
        o.addProperty("tm", 43001);
        o.addProperty("oid", p.id);
        o.addProperty("fx", p.city.x);
        o.addProperty("fy", p.city.y);
        o.addProperty("tx", x);
        o.addProperty("ty", y);
        o.addProperty("tgt", 0);
        JsonObject army = new JsonObject();
        JsonObject troops = new JsonObject();
        troops.addProperty("71001", 10);
        army.add("trp", troops);
        o.add("army", army);
        o.addProperty("t", 3600);
        o.addProperty("s", p.created);
        o.addProperty("e", p.created + 3600);
        o.addProperty("f", 0);
        return o;
    }

    private static JsonElement part(Object model) {
        return new JsonParser().parse(JsonMapper.toJson(model, 10));
    }

    /** common.model.Player with its city and components. */
    private JsonObject playerJson(PlayerState p) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", p.id);
        o.addProperty("ver", 1);
        JsonObject acc = new JsonObject();
        acc.addProperty("tkn", p.token);
        acc.addProperty("mk_c", p.env);
        acc.addProperty("mk_l", p.env);
        acc.addProperty("m_s", p.accountType);
        o.add("acc", acc);
        o.addProperty("key", p.sessionKey);
        o.addProperty("coid", p.clientObjectId);
        o.addProperty("ctm", p.created);
        o.addProperty("ltm", p.lastLogin);
        o.addProperty("utm", p.lastLogin);
        o.addProperty("name", p.name);
        o.addProperty("lv", p.level);
        o.addProperty("xp", p.xp);
        o.addProperty("alli", p.allianceId);
        JsonObject city = new JsonObject();
        city.addProperty("name", p.city.name);
        city.addProperty("x", p.city.x);
        city.addProperty("y", p.city.y);
        city.addProperty("tile", 0);
        city.addProperty("st", 0);
        JsonObject res = new JsonObject();
        res.addProperty("f", p.city.food);
        res.addProperty("g", p.city.gold);
        res.addProperty("o", p.city.ore);
        res.addProperty("p", p.city.population);
        res.addProperty("s", p.city.stone);
        res.addProperty("w", p.city.wood);
        city.add("res", res);
        city.addProperty("r_tm", p.city.resTime);
        city.addProperty("tax", p.city.tax);
        JsonObject bld = new JsonObject();
        for (Map.Entry<Integer, Integer> b : p.city.buildings.entrySet()) {
            bld.addProperty(String.valueOf(b.getKey()), b.getValue());
        }
        city.add("bld", bld);
        for (Map.Entry<String, JsonElement> e : p.city.parts.entrySet()) {
            city.add(e.getKey(), e.getValue().deepCopy());
        }
        if (p.heroes.size() > 0) {
            city.add("hr", p.heroes.deepCopy());
            city.add("mn", p.ministers.deepCopy());
        }
        o.add("city", city);
        JsonObject it = new JsonObject();
        it.addProperty("cash", p.cash);
        it.addProperty("crys", p.crystals);
        JsonObject items = new JsonObject();
        for (Map.Entry<Integer, Integer> e : p.items.entrySet()) {
            items.addProperty(String.valueOf(e.getKey()), e.getValue());
        }
        it.add("item", items);
        o.add("it", it);
        for (Map.Entry<String, JsonElement> e : p.parts.entrySet()) {
            o.add(e.getKey(), e.getValue().deepCopy());
        }
        JsonObject login = new JsonObject(); // common.model.Countdown: this month's login streak
        login.addProperty("m", p.loginMonth);
        login.addProperty("o", p.loginStreak);
        login.addProperty("t", p.loginClaimedAt);
        o.getAsJsonObject("acq").add("s_lr", login);
        return o;
    }

    /** common.model.tile.TileMap of the one kingdom: 2 x 2 chunks of 128 x 64 cells. */
    private JsonObject kingdomJson() {
        JsonObject o = new JsonObject();
        o.addProperty("_id", kingdomId);
        o.addProperty("k", "kingdom" + kingdomId);
        JsonArray size = new JsonArray();
        size.add(128);
        size.add(64);
        o.add("s", size);
        JsonArray count = new JsonArray();
        count.add(2);
        count.add(2);
        o.add("c", count);
        o.addProperty("z", 3);
        JsonArray tiles = new JsonArray();
        for (int i = 0; i < 4; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("d", 43001); // base tile: a plain site (data/tiles.json)
            t.addProperty("k", "region" + (i + 1));
            t.addProperty("w", i == 0 ? 45001 : 0); // region 1's centre: the wonder
            tiles.add(t);
        }
        o.add("r", tiles);
        o.addProperty("w", 0);
        o.addProperty("st", 0);
        return o;
    }

    /** common.model.alliance.Alliance with its members. */
    private JsonObject allianceJson(Alliance al) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", al.id);
        o.addProperty("ver", 1);
        o.addProperty("name", al.name);
        o.addProperty("desc", al.desc);
        o.addProperty("mmc", 30);
        o.addProperty("memc", al.members.size());
        o.addProperty("time", al.created);
        o.addProperty("mn", players.get(al.masterId).name);
        o.addProperty("mst", al.masterId);
        o.add("appl", new JsonObject());
        JsonObject members = new JsonObject();
        for (int id : al.members) {
            PlayerState p = players.get(id);
            JsonObject m = new JsonObject(); // common.model.alliance.AllianceMember
            m.addProperty("id", p.id);
            m.addProperty("name", p.name);
            m.addProperty("lv", p.level);
            m.addProperty("role", id == al.masterId ? 0 : 3); // MemberRole MASTER / NORMAL
            m.addProperty("time", al.created);
            m.addProperty("ut", al.updated);
            m.addProperty("lt", p.lastLogin);
            members.add(String.valueOf(id), m);
        }
        o.add("memb", members);
        o.addProperty("act", true);
        o.addProperty("open", true);
        o.addProperty("ut", al.updated);
        o.add("noti", new JsonObject());
        o.add("gift", new JsonArray());
        return o;
    }

    //---------------------------------------------------------------------------------------------
    // Data tables and external images
    //---------------------------------------------------------------------------------------------

    /** "data/<path>" -> file, every file of the data folder but the client's own index _patch.json. */
    private Map<String, File> dataFiles() {
        Map<String, File> files = new TreeMap<String, File>();
        collect(dataDir, "data/", files);
        files.remove("data/_patch.json");
        return files;
    }

    private static void collect(File dir, String prefix, Map<String, File> files) {
        File[] list = dir.listFiles();
        if (list != null) {
            for (File f : list) {
                if (f.isDirectory()) {
                    collect(f, prefix + f.getName() + "/", files);
                } else {
                    files.put(prefix + f.getName(), f);
                }
            }
        }
    }

    /** What DataPatchLoader unpacks: the plain length (little-endian int), then the gzip stream. */
    private static byte[] packData(byte[] plain) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(plain.length).array());
        GZIPOutputStream gz = new GZIPOutputStream(out);
        gz.write(plain);
        gz.close();
        return out.toByteArray();
    }

    /** A byte[] as JsonMapper reads it: an array of numbers. */
    private static String byteArray(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 4 + 2).append('[');
        for (int i = 0; i < bytes.length; i++) {
            sb.append(i == 0 ? "" : ",").append(bytes[i]);
        }
        return sb.append(']').toString();
    }

    /** A folder's ".hash" listing as ImageLoader reads it: "name?sha1" lines, folders as "name/?sha1 of their listing". */
    private String listing(String dir) throws IOException {
        File[] list = new File(imagesDir, dir).listFiles();
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            Arrays.sort(list);
            for (File f : list) {
                if (f.getName().startsWith(".")) {
                    continue;
                }
                if (f.isDirectory()) {
                    String sub = dir + f.getName() + "/";
                    sb.append(f.getName()).append("/?").append(sha1(listing(sub).getBytes(StandardCharsets.UTF_8))).append('\n');
                } else {
                    sb.append(f.getName()).append('?').append(sha1(Files.readAllBytes(f.toPath()))).append('\n');
                }
            }
        }
        return sb.toString();
    }

    private static int countImages(File dir) {
        int n = 0;
        File[] list = dir.listFiles();
        if (list != null) {
            for (File f : list) {
                if (!f.getName().startsWith(".")) {
                    n += f.isDirectory() ? countImages(f) : 1;
                }
            }
        }
        return n;
    }

    private void serveImage(HttpExchange ex) throws IOException {
        String rel = ex.getRequestURI().getPath().substring("/images_ext/".length());
        byte[] body = null;
        if (!Arrays.asList(rel.split("/")).contains("..")) {
            if (rel.endsWith(".hash")) {
                body = listing(rel.substring(0, rel.length() - ".hash".length())).getBytes(StandardCharsets.UTF_8);
            } else if (rel.equals(".summary")) {
                body = sha1(listing("").getBytes(StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
            } else if (new File(imagesDir, rel).isFile()) {
                body = Files.readAllBytes(new File(imagesDir, rel).toPath());
            }
        }
        ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            ex.getResponseBody().write(body);
        }
        ex.close();
    }

    private static String sha1(byte[] data) {
        try {
            return hex(MessageDigest.getInstance("SHA-1").digest(data));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
