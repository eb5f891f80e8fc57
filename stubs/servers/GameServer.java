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
// states pushed to their owners; battle results are kept per player and sent to their mailboxes as reports.
// A second server made nextTo(home) is the next kingdom: a lord moves his city there (account/migrateTo on
// his server, account/migrateFrom and finishMigration on that one), and his old server sends his token on.
// The alliance routes apply AllianceValidator's rules and the alliance model's own changes to each
// alliance's model (common.model.alliance.Alliance, kept as JSON), push ALLIANCE_APPROVED to an approved
// player and publish the alliance's events on its presence channel of the chat server given in chat.
// The city routes apply the rules of the game's PlayerActions to the project's own model of the player
// (common.model.Player read from the player's JSON and brought up to now) and keep what changed;
// newPlayers holds what players created from then on start with (a run's or a test's settings).
// The data tables are served from a data folder (versions = file sizes), images_ext over a small HTTP
// server, and chat/getPusherApiKey gives the chat server's app key (the game finds that server at the
// address and chatPort of its config/config.json: run ChatServer there with PUSHER_KEY and PUSHER_SECRET).
package servers;

import com.belrivio.sow.common.ErrorCode;
import com.belrivio.sow.common.ErrorCodeException;
import com.belrivio.sow.common.ResourceType;
import com.belrivio.sow.common.model.AccountInfo;
import com.belrivio.sow.common.model.AccountType;
import com.belrivio.sow.common.model.BannedUserModel;
import com.belrivio.sow.common.model.Building;
import com.belrivio.sow.common.model.BuildingType;
import com.belrivio.sow.common.model.CityInfo;
import com.belrivio.sow.common.model.SaveSnapshot;
import com.belrivio.sow.common.model.Troop;
import com.belrivio.sow.common.model.battle.BattleRecord;
import com.belrivio.sow.common.model.battle.BattleResult;
import com.belrivio.sow.common.model.battle.Boosts;
import com.belrivio.sow.common.model.battle.CombatSide;
import com.belrivio.sow.common.model.battle.CombatStats;
import com.belrivio.sow.common.model.battle.HeroArmy;
import com.belrivio.sow.common.model.battle.PlayerRecord;
import com.belrivio.sow.common.model.battle.TroopCount;
import com.belrivio.sow.common.model.equipment.HeroState;
import com.belrivio.sow.common.model.march.March;
import com.belrivio.sow.common.model.march.MarchTarget;
import com.belrivio.sow.common.model.march.MarchType;
import com.belrivio.sow.common.model.MapUser;
import com.belrivio.sow.common.model.CityField;
import com.belrivio.sow.common.model.GachaCost;
import com.belrivio.sow.common.model.MerchantModel;
import com.belrivio.sow.common.model.NorthlingState;
import com.belrivio.sow.common.model.Player;
import com.belrivio.sow.common.model.ProgressState;
import com.belrivio.sow.common.model.QuestModel;
import com.belrivio.sow.common.model.Referrer;
import com.belrivio.sow.common.model.Research;
import com.belrivio.sow.common.model.ResearchState;
import com.belrivio.sow.common.model.ResourceCost;
import com.belrivio.sow.common.model.SoundType;
import com.belrivio.sow.common.model.Resources;
import com.belrivio.sow.common.model.Reward;
import com.belrivio.sow.common.model.EventRecord;
import com.belrivio.sow.common.model.chat.BannerItem;
import com.belrivio.sow.common.model.alliance.AllianceApplicant;
import com.belrivio.sow.common.model.alliance.AllianceGift;
import com.belrivio.sow.common.model.alliance.AllianceItem;
import com.belrivio.sow.common.model.alliance.AllianceResearch;
import com.belrivio.sow.common.model.alliance.AllianceResearchSnapshot;
import com.belrivio.sow.common.model.alliance.AllianceShopLog;
import com.belrivio.sow.common.model.alliance.AllianceShopSnapshot;
import com.belrivio.sow.common.model.alliance.AllianceMember;
import com.belrivio.sow.common.model.alliance.AllianceValidator;
import com.belrivio.sow.common.model.alliance.MemberBattleStats;
import com.belrivio.sow.common.model.alliance.MemberRole;
import com.belrivio.sow.common.model.alliance.MonsterEncounter;
import com.belrivio.sow.common.model.event.AllianceMessage;
import com.belrivio.sow.common.model.event.AllianceMessageType;
import com.belrivio.sow.common.model.tile.Tile;
import com.belrivio.sow.common.model.analytics.EventReporter;
import com.belrivio.sow.common.model.TroopType;
import com.belrivio.sow.common.model.city.CraftTask;
import com.belrivio.sow.common.model.city.HeroSkill;
import com.belrivio.sow.common.model.equipment.Equipment;
import com.belrivio.sow.common.model.equipment.EquipmentMod;
import com.belrivio.sow.common.model.equipment.EquipmentQuality;
import com.belrivio.sow.common.model.equipment.EquipmentRecipe;
import com.belrivio.sow.common.model.city.CityStats;
import com.belrivio.sow.common.model.city.DefenseSettings;
import com.belrivio.sow.common.model.city.DefenseSettingsMap;
import com.belrivio.sow.common.model.city.TroopCountMap;
import com.belrivio.sow.common.model.city.TrainingTask;
import com.belrivio.sow.common.model.city.TreatmentTask;
import com.belrivio.sow.common.model.equipment.Hero;
import com.belrivio.sow.common.model.equipment.HeroData;
import com.belrivio.sow.common.model.equipment.HeroValidator;
import com.belrivio.sow.common.model.chat.ChatMessage;
import com.belrivio.sow.common.model.chat.MessageType;
import com.belrivio.sow.common.model.event.PushEvent;
import com.belrivio.sow.common.model.item.Item;
import com.belrivio.sow.common.model.item.ItemEffect;
import com.belrivio.sow.common.model.item.ItemTierList;
import com.belrivio.sow.common.model.item.ItemValidator;
import com.belrivio.sow.common.model.item.SpeedupType;
import com.belrivio.sow.common.model.mission.Contest;
import com.belrivio.sow.common.model.mission.ContestState;
import com.belrivio.sow.common.model.mission.Mission;
import com.belrivio.sow.common.model.mission.MissionReward;
import com.belrivio.sow.common.model.lordskill.LordSkill;
import com.belrivio.sow.common.model.merchant.MerchantDeal;
import com.belrivio.sow.common.model.merchant.MerchantDealSnapshot;
import com.belrivio.sow.common.model.merchant.MerchantRank;
import com.belrivio.sow.common.model.mail.Mail;
import com.belrivio.sow.common.model.mail.MailCategory;
import com.belrivio.sow.common.model.mail.MailType;
import com.belrivio.sow.common.model.report.MailReport;
import com.belrivio.sow.common.model.report.ScoutReport;
import com.belrivio.sow.common.model.rule.MarchFilter;
import com.belrivio.sow.common.model.mission.ProgressRecord;
import com.belrivio.sow.common.model.tile.Monster;
import com.belrivio.sow.common.model.tile.MonsterState;
import com.belrivio.sow.common.model.quest.Quest;
import com.belrivio.sow.common.model.quest.QuestRewardValidator;
import com.belrivio.sow.common.model.score.ScoreEntry;
import com.belrivio.sow.common.model.score.ScoreType;
import com.belrivio.sow.common.model.tutorial.TutorialType;
import com.belrivio.sow.common.model.tile.TileGrid;
import com.belrivio.sow.common.model.tile.TileMap;
import com.belrivio.sow.common.model.tile.TileSnapshot;
import com.belrivio.sow.common.model.tile.TileType;
import com.belrivio.sow.common.model.tile.WonderState;
import com.belrivio.sow.common.util.CommonUtils;
import com.belrivio.sow.common.util.JsonMapper;
import com.belrivio.sow.util.NoOpListener;
import com.google.gson.Gson;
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
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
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

    // the starting city: fortress, wall and knight hall (room for the tutorial's hero) at level 1 on their fixed slots (BuildingType.getSpecialId)
    static final int[][] START_BUILDINGS = {{60000, 80001}, {60001, 80101}, {61002, 81001}};
    // the city's parts the models change beside construction: researches, troops, the wounded, study, training, wall training,
    // treatment, defending heroes, defence strategy, evacuation, item boosts, lord skills, the forge's craft
    static final String[] CITY_PARTS = {"rsch", "tr", "hsp", "sd", "trn", "wtr", "trt", "dh", "ds", "ev", "ib", "ls", "crf"};
    static final int MAIL_PAGE = 20; // mails a mail/getMails answer holds at most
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
        final JsonArray battles = new JsonArray(); // common.model.battle.BattleResult of the player's marches, newest last
        JsonElement equipment; // the inventory's equipment (common.model.equipment.Equipment by id)
        int purchased; // cash bought on the platform that the game has not taken up yet (transaction/update)
        final List<Mail> mails = new ArrayList<Mail>(); // the mailbox, oldest first
        int shownLevel; // the last level the game showed the player
        String gcmRegistrationId;
        String entryTag, referrer;
        final List<String> redeemed = new ArrayList<String>(); // coupon codes
        int contestPoints; // in the ended contest
        String link; // the external account linked to the game's account, "type index;id" (AccountInfo.buildLinkValue)
        GameServer migratingTo; // the kingdom's server the lord moves his city to (account/migrateTo), until it finishes there
    }

    static class Alliance {
        int id, masterId, created, updated;
        String name, desc;
        final List<Integer> members = new ArrayList<Integer>();
        JsonObject model; // common.model.alliance.Alliance as the alliance routes left it
        final List<MailReport> records = new ArrayList<MailReport>(); // its members' battle and scout reports, numbered from 1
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
        /** Progress of main quests, quest id -> points. */
        public final Map<Integer, Integer> questPoints = new TreeMap<Integer, Integer>();
        /** The lord's experience (below the first level's 100). */
        public int xp;
        /** Lords who registered this one as their referrer. */
        public int referrals;
        /** Points made in the ended contest (NewContest.ended). */
        public int contestPoints;
        /** Troops in the city, troop id -> count. */
        public final Map<Integer, Integer> troops = new TreeMap<Integer, Integer>();
        /** Wounded troops in the hospital, troop id -> count. */
        public final Map<Integer, Integer> wounded = new TreeMap<Integer, Integer>();
        /** The crystals the player starts with. */
        public int crystals = 100;
        /** Heroes in the city, {hero type id (data/hero.json), level} each. */
        public final List<int[]> heroes = new ArrayList<int[]>();
        /** The player's level (shown one higher). */
        public int level;
        /** The city's reminders on (SoundType.CityAlarm), as a player sets them in the settings. */
        public boolean cityAlarms;
        /** Alliance research points (donations) ready from the start; they recover one per 15 minutes from 0 otherwise. */
        public int researchPoints;
        /** A seeded alliance the player is a member of from the start (0: none), in this role (a MemberRole index; the master's seat moves to the player). */
        public int allianceId, allianceRole = 3;
        /** Research done, research type id (data/research.json, e.g. 92600 hunting) -> level. */
        public final Map<Integer, Integer> research = new TreeMap<Integer, Integer>();
    }

    public final NewPlayer newPlayers = new NewPlayer();

    /** A contest to run: its missions' points, its point and rank rewards (a run's or a test's settings). */
    public static class NewContest {
        /** Mission id (data/mission.json) -> points each completion gives. */
        public final Map<Integer, Integer> missionPoints = new TreeMap<Integer, Integer>();
        /** Points reached -> items. */
        public final Map<Integer, Map<Integer, Integer>> pointRewards = new TreeMap<Integer, Map<Integer, Integer>>();
        /** Rank -> items. */
        public final Map<Integer, Map<Integer, Integer>> rankRewards = new TreeMap<Integer, Map<Integer, Integer>>();
        /** Ended an hour before the server's start: its ranks (by the players' contestPoints) are given out. */
        public boolean ended;
    }

    /** Set before start(): the contest runs for an hour from then. */
    public NewContest newContest;
    private JsonObject contest, rewarding; // the running contest, the one giving out its ranks
    /** The coupon codes this server redeems, code -> items: a run's or a test's settings. */
    public final Map<String, Map<Integer, Integer>> coupons = new HashMap<String, Map<Integer, Integer>>();
    /** The support mails players sent (common.model.ClientInfo, with "user": the player's id), oldest first. */
    public final List<JsonObject> inquiries = new ArrayList<JsonObject>();
    /** The kingdom chat's banners (common.model.chat.LinkItem: title, link, priority, image): a run's or a test's settings. */
    public final List<JsonObject> banners = new ArrayList<JsonObject>();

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
    private final List<ChatMessage> chatLog = new ArrayList<ChatMessage>();
    private int lastMailId;
    private int seededAbove; // lords seeded after Aldric (their cities in the row above the players')
    /** The kingdom's notices (NOTICE mails), for every player their filters let see. */
    private final List<Mail> notices = new ArrayList<Mail>();
    /** Chat reports: {reporter, reported user, message id}. */
    public final List<int[]> reports = new ArrayList<int[]>();
    /** The chat server the chat routes relay through and the alliance events go out on (none: kept for chat/logs only). */
    public ChatServer chat;
    private int kingdomId = 1;
    /** The neighbouring kingdom's server, whose station server/getWorld gives for the next kingdom (none: no station serves it here). */
    public GameServer nextKingdom;
    private GameServer previousKingdom;
    private final Map<String, GameServer> movedAway = new HashMap<String, GameServer>(); // token -> the server of the kingdom its lord moved to
    private final Map<Integer, Integer> worldTiles = new TreeMap<Integer, Integer>(); // cell -> tile id (data/tiles.json)
    private final Map<Integer, TileGrid> chunks = new HashMap<Integer, TileGrid>(); // chunk index -> its tiles
    private final Map<Integer, SaveSnapshot> huntResults = new HashMap<Integer, SaveSnapshot>(); // cell -> its monster's last hunt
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
        aldric.parts.get("ref").getAsJsonObject().add("id", new JsonParser().parse("{\"v\":\"IronAldric\"}")); // his referrer code
        Alliance wolves = new Alliance();
        wolves.id = 1;
        wolves.name = "Iron Wolves";
        wolves.desc = "Hold the northern pass.";
        wolves.masterId = aldric.id;
        wolves.created = wolves.updated = aldric.created;
        wolves.members.add(aldric.id);
        aldric.allianceId = wolves.id;
        alliances.put(wolves.id, wolves);
        PlayerState mara = newPlayer(3, UUID.randomUUID().toString(), "Mara", 1, 0, "seed");
        mara.level = 6;
        Alliance ravens = new Alliance(); // joined by application
        ravens.id = 2;
        ravens.name = "Grey Ravens";
        ravens.desc = "Apply and wait for the word.";
        ravens.masterId = mara.id;
        ravens.created = ravens.updated = mara.created;
        ravens.members.add(mara.id);
        mara.allianceId = ravens.id;
        alliances.put(ravens.id, ravens);
        ravens.model = allianceJson(ravens);
        ravens.model.addProperty("open", false);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File data = new File(args.length > 1 ? args[1] : "src/main/assets/data");
        File assets = new File(args.length > 2 ? args[2] : "src/main/assets");
        int chat = args.length > 3 ? Integer.parseInt(args[3]) : DEFAULT_CHAT_PORT;
        GameServer s = new GameServer(port, data, assets);
        s.start();
        s.chat = new ChatServer(chat, PUSHER_KEY, PUSHER_SECRET);
        s.chat.start();
        System.out.println("Game server on 127.0.0.1:" + s.getPort() + ", images at " + s.getImagesUrl() + ", chat on port " + chat);
    }

    public synchronized void start() throws IOException {
        contest = newContest == null || newContest.ended ? null : contestJson(newContest);
        rewarding = newContest == null || !newContest.ended ? null : contestJson(newContest);
        for (int tries = 1; server == null; tries++) { // the port a server of this JVM let go may stay taken a moment
            try {
                server = new ServerSocket(requestedPort, 50, InetAddress.getLoopbackAddress());
            } catch (java.net.BindException e) {
                if (tries == 50) {
                    throw e;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException stop) {
                    throw e;
                }
            }
        }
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

    /**
     * Sends a march of the type (MarchType's index) with count troops of troopId from one player's
     * city to another's: on its way for an hour, or stationed there (a reinforcement that arrived).
     */
    public synchronized void marchOn(int fromId, int toId, int type, int troopId, int count) throws Exception {
        PlayerState from = players.get(fromId), to = players.get(toId);
        JsonArray marches = from.city.parts.containsKey("mr") ? from.city.parts.get("mr").getAsJsonArray() : new JsonArray();
        JsonObject o = new JsonObject(); // common.model.march.March
        o.addProperty("id", (long) from.id << 32 | (marches.size() + 1));
        o.addProperty("type", type);
        o.addProperty("otyp", type == MarchType.STATIONED.getIndex() ? MarchType.REINFORCEMENT.getIndex() : type);
        o.addProperty("tm", 43001);
        JsonObject owner = new JsonObject(); // common.model.CityInfo
        owner.addProperty("uid", from.id);
        owner.addProperty("un", from.name);
        owner.addProperty("ulv", from.level);
        owner.addProperty("cn", from.city.name);
        Alliance alliance = alliances.get(from.allianceId);
        if (alliance != null) {
            owner.addProperty("aid", alliance.id);
            owner.addProperty("an", alliance.name);
        }
        o.add("own", owner);
        o.addProperty("oid", from.id);
        o.addProperty("fx", from.city.x);
        o.addProperty("fy", from.city.y);
        o.addProperty("tx", to.city.x);
        o.addProperty("ty", to.city.y);
        o.addProperty("tgt", to.id);
        JsonObject army = new JsonObject(), troops = new JsonObject();
        troops.addProperty(String.valueOf(troopId), count);
        army.add("trp", troops);
        army.add("bst", part(Boosts.of(model(from).getCity(), null, type == MarchType.ATTACK.getIndex(), TileType.SITE))); // as his city's marches have them
        o.add("army", army);
        o.addProperty("t", 3600);
        o.addProperty("s", now());
        o.addProperty("e", now() + 3600);
        o.addProperty("f", 0);
        marches.add(o);
        from.city.parts.put("mr", marches);
    }

    /** Other players' marches whose target is the player's city. */
    private List<JsonObject> marchesOn(PlayerState p) {
        List<JsonObject> r = new ArrayList<JsonObject>();
        for (PlayerState other : players.values()) {
            if (other != p && other.city.parts.containsKey("mr")) {
                for (JsonElement march : other.city.parts.get("mr").getAsJsonArray()) {
                    if (march.getAsJsonObject().get("tgt").getAsInt() == p.id) {
                        r.add(march.getAsJsonObject().deepCopy());
                    }
                }
            }
        }
        return r;
    }

    /**
     * The platform settled a purchase of its user (the game's account of that platform user): the
     * credits wait for the game's transaction/update.
     */
    public synchronized void settlePurchase(int platformUserId, long credits) {
        String token = externalLogins.get(AccountType.GALDANO.index() + ":" + platformUserId);
        if (token != null && accounts.containsKey(token)) {
            accounts.get(token).purchased += (int) credits;
        }
    }

    /** Answers a request of the route as though the player's own client sent it: another player's moves in a run or a test. */
    public synchronized String request(int playerId, String route, Object... args) {
        Conn c = new Conn(null);
        c.player = players.get(playerId);
        try {
            Object result = routes.get(route).answer(c, new Gson().toJsonTree(args).getAsJsonArray());
            return result == null ? "" : result.toString();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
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
            GameServer moved = movedAway.get(str(a, 1)); // version, account token, 0: a lord who moved goes to his kingdom's server
            o.addProperty("ip", c.socket.getLocalAddress().getHostAddress());
            o.addProperty("port", moved != null ? moved.getPort() : c.socket.getLocalPort());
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
                PlayerState p = newPlayer(nextPlayerId++, token, null, num(a, 1), num(a, 6), str(a, 8));
                if (str(a, 7) != null) { // an account made from a platform sign-in is linked to it
                    externalLogins.put(external, token);
                    p.link = AccountInfo.buildLinkValue(AccountType.fromIndex(num(a, 6)), str(a, 7));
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
        routes.put("account/setGcmRegistrationID", (c, a) -> { // the player's push registration id, given back as its "gcm"
            c.me().gcmRegistrationId = str(a, 0);
            return null;
        });
        // city
        routes.put("city/getUpdateSchedules", (c, a) -> new JsonArray());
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
            JsonArray r = new JsonArray(); // an empty reply when nothing changed: the client takes any array's first alliance
            Alliance al = alliances.get(c.me().allianceId);
            if (al != null && al.updated > num(a, 0)) {
                r.add(allianceJson(al));
            }
            return r.size() > 0 ? r : null;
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
        addTransactionRoutes();
        addQuestRoutes();
        addTutorialRoutes();
        addRewardRoutes();
        addPlayerInfoRoutes();
        addSettingsRoutes();
        addLeaderboardRoutes();
        addReferrerRoutes();
        addMissionRoutes();
        addCityBuildingRoutes();
        addHeroesRoutes();
        addWorldRoutes();
        addAllianceRoutes();
        addChatMailRoutes();
        addPlatformServiceRoutes();
        addWonderRoutes();
        addKingdomRoutes();
        addHuntRoutes();
    }

    /** This server as the next kingdom's: the neighbour of the server given, which lists it (before start()). */
    public GameServer nextTo(GameServer home) {
        kingdomId = home.kingdomId + 1;
        home.nextKingdom = this;
        previousKingdom = home;
        return this;
    }

    /** The lord of the token, gone from this kingdom to the server's, where his city moves (null: none on his way there). */
    private synchronized PlayerState leave(String token, GameServer to) {
        PlayerState p = accounts.get(token);
        if (p == null || p.migratingTo != to) {
            return null;
        }
        accounts.remove(token);
        players.remove(p.id);
        movedAway.put(token, to);
        return p;
    }

    /** The server of the kingdom among this one's neighbours (null: none). */
    private GameServer kingdomServer(int id) {
        GameServer s = this;
        while (s.previousKingdom != null) {
            s = s.previousKingdom;
        }
        while (s != null && s.kingdomId != id) {
            s = s.nextKingdom;
        }
        return s;
    }

    /** The kingdoms: a lord of another kingdom looks at this one's world (account/spectate) through the backup client. */
    private void addKingdomRoutes() {
        routes.put("account/spectate", (c, a) -> null); // account token: the connection reads the world, as no lord of it
        // a lord moves his city to another kingdom: the item spent on his server, then that kingdom's server takes his account over
        routes.put("account/migrateTo", (c, a) -> { // item id, the kingdom's id
            GameServer to = kingdomServer(num(a, 1));
            if (to == null || to == this) {
                throw ErrorCode.WORLD_INVALID_KINGDOM.toException();
            }
            onModel(c, m -> {
                if (marching(c.me())) {
                    throw ErrorCode.ITEM_TELEPORT_DURING_MARCH.toException();
                }
                if (c.me().allianceId != 0) {
                    throw ErrorCode.ALLI_ALREADY_ALLIANCE_MEMBER.toException();
                }
                m.getInventory().autoBuyItem(num(a, 0));
            });
            c.me().migratingTo = to;
            return null;
        });
        routes.put("account/migrateFrom", (c, a) -> { // account token, the kingdom's id: its lord's city comes to open land here
            GameServer from = kingdomServer(num(a, 1));
            PlayerState p = from == null ? null : from.leave(str(a, 0), this);
            if (p == null) {
                throw ErrorCode.SERVER_MIGRATION_FAILED.toException();
            }
            int[] cell = openCell();
            p.city.x = cell[0];
            p.city.y = cell[1];
            accounts.put(p.token, p);
            players.put(p.id, p);
            return null;
        });
        routes.put("account/finishMigration", (c, a) -> { // account token
            PlayerState p = accounts.get(str(a, 0));
            if (p == null || p.migratingTo != this) {
                throw ErrorCode.SERVER_MIGRATION_FAILED.toException();
            }
            p.migratingTo = null;
            return null;
        });
    }

    /** Wonders: the marches holding a wonder; the master of the alliance ruling a wonder grants its titles to the lords' cities (the title's buff pushed to its lord). */
    private void addWonderRoutes() {
        routes.put("alliance/getCachedAlliances", (c, a) -> { // alliance ids: those of the wonder's contest
            JsonArray r = new JsonArray();
            for (JsonElement id : a.get(0).getAsJsonArray()) {
                EventRecord record = new EventRecord();
                record.copyFrom(allianceModel(alliances.get(id.getAsInt())));
                r.add(part(record));
            }
            return r;
        });
        routes.put("wonder/getStationedMarches", (c, a) -> { // wonder (tile id): the marches that hold it
            int center = kingdom.findCenter(num(a, 0));
            JsonArray r = new JsonArray();
            for (PlayerState p : players.values()) {
                for (JsonElement m : marches(p)) {
                    JsonObject o = m.getAsJsonObject();
                    if (Tile.packCoords(o.get("tx").getAsInt(), o.get("ty").getAsInt()) == center
                            && o.get("type").getAsInt() == MarchType.STATIONED.getIndex()) {
                        r.add(m);
                    }
                }
            }
            return r;
        });
        routes.put("wonder/grantTitle", (c, a) -> { // x, y of the city, its lord's level, title (item id)
            com.belrivio.sow.common.model.alliance.Alliance am = allianceModel(alliances.get(c.me().allianceId));
            if (am.getMasterUserId() != c.me().id || am.getWonderTime() <= now()) {
                throw ErrorCode.WONDER_NOT_DOMINATING.toException();
            }
            int center = kingdom.findCenter(am.getWonderId());
            Tile wonder = tileAt(Tile.unpackX(center), Tile.unpackY(center)).copy();
            PlayerState lord = null;
            for (PlayerState p : players.values()) {
                lord = p.city.x == num(a, 0) && p.city.y == num(a, 1) ? p : lord;
            }
            if (lord == null || Arrays.stream(wonder.getOrCreateWonder().getTitles()).noneMatch(t -> t == num(a, 3))) {
                throw ErrorCode.WONDER_TITLE_INVALID.toException();
            } else if (wonder.getOrCreateWonder().getWonderTitle(num(a, 3)) != null) {
                throw ErrorCode.WONDER_TITLE_ALREADY_GRANTED.toException();
            }
            Player m = model(lord);
            m.getCity().addTimedItem(Item.getItem(num(a, 3)));
            store(lord, m);
            wonder.getOrCreateWonder().setWonderTitle(lord.name, num(a, 3));
            chunk(wonder.getX(), wonder.getY()).addTile(wonder);
            Tile city = tileAt(lord.city.x, lord.city.y).copy(); // the city's tile shows the title
            city.setOwner(new CityInfo(m.getCity(), am));
            chunk(city.getX(), city.getY()).addTile(city);
            push(lord.id, PushEvent.wonderTitleGranted(lord.id, m.getCity().getActiveEffect(ItemEffect.WONDER_TITLE)));
            return null;
        });
    }

    /** Monster hunts: the last hunt's result at a monster and the hunters' awards (ProgressState's rules). */
    private void addHuntRoutes() {
        routes.put("monster/getResult", (c, a) -> { // x, y: common.model.SaveSnapshot, none before a hunt
            SaveSnapshot result = huntResults.get(Tile.packCoords(num(a, 0), num(a, 1)));
            return result == null ? null : part(result);
        });
        routes.put("monster/reward", (c, a) -> { // x, y: the player's award, given by the player's rank among the hunters
            Tile tile = tileAt(num(a, 0), num(a, 1));
            int[] rank = new int[1];
            onModel(c, m -> {
                rank[0] = tile.getOrCreateMonster().getRankIndex(m.ownerId());
                m.getAcquisition().rewardMonsterTile(tile, rank[0]);
            });
            return rank[0];
        });
    }

    /**
     * Missions: the contest of newContest (none when it is null) running for an hour from the server's
     * start; its points, point rewards and the player's progress by ProgressRecord's rules.
     */
    private void addMissionRoutes() {
        routes.put("reward/updateMission", (c, a) -> { // the player's contest entry: progress, points, rewards
            PlayerState p = c.me();
            store(p, model(p)); // the player joins the running contest
            JsonObject ms = p.parts.get("ms").getAsJsonObject(), o = new JsonObject(); // common.model.mission.ContestEntry
            o.add("c_rw", ms.get("c_rw"));
            o.add("r_rw", ms.get("r_rw"));
            o.add("p", ms.get("pr"));
            o.addProperty("tp", ms.get("tp").getAsInt());
            if (contest != null) {
                o.add("ms", contest.deepCopy());
            }
            return o;
        });
        routes.put("reward/getNextMission", (c, a) -> contest); // the running contest, or none
        routes.put("reward/getRewardingMission", (c, a) -> { // the ended contest with its ranks, or none
            if (rewarding == null) {
                return null;
            }
            JsonObject o = rewarding.deepCopy(), ranks = new JsonObject();
            for (Map.Entry<PlayerState, Integer> e : contestRanks().entrySet()) {
                ranks.add(String.valueOf(e.getKey().id), part(MissionReward.create(e.getKey().name, e.getValue(), e.getKey().contestPoints)));
            }
            o.add("rk_l", ranks); // player id -> name, rank, points
            return o;
        });
        routes.put("reward/acquireMissionRankReward", (c, a) -> { // contest id: the reward of the player's rank, once
            if (rewarding == null || rewarding.get("_id").getAsInt() != num(a, 0)) {
                throw new Refusal(ErrorCode.MISSION_NOT_REWARDING);
            }
            Integer rank = contestRanks().get(c.me());
            if (rank == null) {
                throw new Refusal(ErrorCode.MISSION_NOT_RANKED);
            }
            JsonElement[] reward = new JsonElement[1];
            onModel(c, m -> {
                if (m.getMissions().isRankRewarded(rank, num(a, 0))) {
                    throw ErrorCode.MISSION_ALREADY_REWARDED.toException();
                }
                m.getMissions().markRankRewarded(rank, num(a, 0));
                Reward r = Reward.fromItems(new HashMap<Integer, Integer>(newContest.rankRewards.get(rank)));
                r.applyTo(m.getCity());
                reward[0] = part(r);
            });
            return reward[0];
        });
        routes.put("reward/acquireMissionPoint", (c, a) -> onModel(c, m -> m.getMissions().claimPoints(Mission.findById(num(a, 0))))); // mission id
        routes.put("reward/acquireMissionPointReward", (c, a) -> { // points reached
            JsonElement[] reward = new JsonElement[1];
            onModel(c, m -> {
                int points = num(a, 0);
                if (m.getMissions().getTotalPoint() < points) {
                    throw ErrorCode.MISSION_NOT_ENOUGH_POINT.toException();
                }
                if (m.getMissions().isRewarded(points)) {
                    throw ErrorCode.MISSION_ALREADY_REWARDED.toException();
                }
                if (m.getMissions().getReceipt() == null || !m.getMissions().getReceipt().isWithinWindow(m.getSecond())) {
                    throw ErrorCode.MISSION_NOT_IN_PROGRESS.toException();
                }
                m.getMissions().markRewarded(points);
                Reward r = Reward.fromItems(m.getMissions().getReceipt().getPlayerRank(points).items);
                r.applyTo(m.getCity());
                reward[0] = part(r);
            });
            return reward[0];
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
    /** Whether a march of the player's city is out (the check a teleport to a cell or to another kingdom makes). */
    private static boolean marching(PlayerState p) {
        return p.city.parts.containsKey("mr") && p.city.parts.get("mr").getAsJsonArray().size() > 0;
    }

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
        at(m.getDueTime(), () -> arrive(p, m.getId()));
    }

    /** A step of the world, run at its game time (seconds). */
    interface Step {
        void run() throws Exception;
    }

    /** Runs the step at its game time on the marches' timer thread. */
    private void at(int time, Step step) {
        if (timer == null) {
            timer = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "game-server-marches");
                t.setDaemon(true);
                return t;
            });
        }
        long delay = (EPOCH_MILLIS + time * 1000L) - System.currentTimeMillis();
        timer.schedule(() -> {
            synchronized (GameServer.this) {
                try {
                    step.run();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, Math.max(0, delay), java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /**
     * The march has reached its end: a northling camp or another lord's city fought (the attacker's
     * might against the defenders'), a resource camp occupied for gathering until it is done, the scouts' report mailed, other
     * targets turned back; a march coming home rejoins its city. Its new state is kept and pushed to its owner.
     */
    private void arrive(PlayerState p, long id) throws Exception {
        JsonElement json = marchJson(p, id);
        if (json == null) {
            return;
        }
        March m = JsonMapper.fromJson(json.toString(), March.class);
        if (m.getDueTime() > now()) {
            return; // moved on meanwhile
        }
        if (m.getState() == MarchType.WITHDRAWAL) {
            marches(p).remove(json);
            Player model = model(p);
            model.getCity().addMarch(m);
            model.getCity().returnMarch(m);
            if (m.getOriginalState() == MarchType.ATTACK && m.getTargetType() == TileType.NORTHLING
                    && m.getArmy().resources != null && m.getArmy().resources.gold > 0) {
                model.getBattle().recordNorthlingDefeat(m.getType(), m.getDueTime());
            }
            store(p, model);
            return;
        }
        Tile tile = tileAt(m.getToX(), m.getToY()).copy();
        PlayerState defender = tile.isOwnedSite() ? players.get(tile.getOwnerId()) : null;
        if (m.getState() == MarchType.ATTACK && (tile.getType() == TileType.NORTHLING || defender != null)) {
            BattleResult battle = new BattleResult(m.getId());
            battle.attack = new CombatSide(tile, new PlayerRecord(m));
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
                    battle.resources = tile.getOrCreateNorthling().plunder(m.getArmy().getLoad(), m.getDueTime(), tile.getDefinition().level);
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
                m.annihilateAt(m.getDueTime());
                onHeroBack(p, m);
            }
            p.battles.add(part(battle));
            deliver(p, Mail.createWithContent(p.id, MailType.BATTLE, now(), battle));
            record(p, MailType.BATTLE, now(), battle, true);
            if (defender != null) {
                defender.battles.add(part(battle));
                deliver(defender, Mail.createWithContent(defender.id, MailType.BATTLE, now(), battle));
                record(defender, MailType.BATTLE, now(), battle, false);
            }
        } else if (m.getState() == MarchType.ATTACK && tile.getType() == TileType.MONSTER
                && tile.getOrCreateMonster().getState() == MonsterState.SPAWNED && alliances.containsKey(p.allianceId)) {
            // the hunt is the alliance's: the monster waits for its hunters, the march stays at it
            tile.getOrCreateMonster().beginPreparation(JsonMapper.fromJson(allianceJson(alliances.get(p.allianceId)).toString(),
                    com.belrivio.sow.common.model.alliance.Alliance.class), m.getDueTime());
            m.stationForever();
            tile.getOrCreateMonster().addHero(m);
            chunk(tile.getX(), tile.getY()).addTile(tile);
            com.belrivio.sow.common.model.alliance.Alliance am = allianceModel(alliances.get(p.allianceId)); // told in its room
            relay("presence-" + kingdomId + "-alliance-" + p.allianceId, ChatMessage.createMonsterOccupation(am, am.getMember(p.id), tile, now()), null);
            at(tile.getOrCreateMonster().getDeadlineTime(), () -> hunt(tile.getX(), tile.getY()));
        } else if (m.getState() == MarchType.CONQUER && tile.getType() == TileType.WONDER
                && tile.getOrCreateWonder().getState() == WonderState.CONTESTING && alliances.containsKey(p.allianceId)) {
            // the march takes the wonder for its alliance and stays there
            tile.getOrCreateWonder().setConqueringAlliance(JsonMapper.fromJson(allianceJson(alliances.get(p.allianceId)).toString(),
                    com.belrivio.sow.common.model.alliance.Alliance.class), m.getDueTime());
            m.stationForever();
            tile.getOrCreateWonder().addStationedUnit(m);
            chunk(tile.getX(), tile.getY()).addTile(tile);
            push(0, PushEvent.wonderConquered(Tile.packCoords(tile.getX(), tile.getY()), tile.getOrCreateWonder()));
        } else if (m.getState() == MarchType.TRANSPORT && defender != null && m.getArmy().resources != null) {
            Player ally = model(defender); // the ally's city takes the cargo less the sender's embassy tax, as its confirmation shows
            m.getArmy().resources.scaleByPercent(CityStats.getEmbassyEffect2(model(p).getCity()));
            ally.getCity().addResourcesGain(m.getArmy().resources);
            store(defender, ally);
            m.getArmy().resources = null;
            m.withdrawAtEnd();
        } else if (m.getState() == MarchType.REINFORCEMENT && defender != null && defender.allianceId == p.allianceId && p.allianceId != 0) {
            m.stationAt(m.getDueTime()); // it stays with the ally from its arrival until recalled
        } else if (m.getState() == MarchType.SCOUT) { // the scouts' report reaches the mailbox, they turn back
            ScoutReport report = defender != null ? new ScoutReport(model(defender).getCity(), model(p), m.getArmy().hero)
                    : new ScoutReport(tile, model(p).getCity(), m.getArmy().hero, m.getDueTime());
            deliver(p, Mail.createWithContent(p.id, MailType.SCOUT, m.getDueTime(), report));
            record(p, MailType.SCOUT, m.getDueTime(), report, true);
            m.withdrawAtEnd();
        } else if (m.getState() == MarchType.ATTACK && tile.getType() == TileType.RESOURCE && !tile.isOwned()) {
            tile.getOrCreateResource().startMining(m, m.getDueTime());
            chunk(tile.getX(), tile.getY()).addTile(tile);
            m.stationAt(tile.getOrCreateResource().estimateFinishTime());
        } else if (m.getState() == MarchType.STATIONED && m.getTargetType() == TileType.RESOURCE) { // gathered all it could: home with it
            m.getArmy().resources = tile.getOrCreateResource().stopMining(m.getDueTime());
            chunk(tile.getX(), tile.getY()).addTile(tile);
            m.returnHome(m.getDueTime());
        } else {
            m.withdrawAtEnd();
        }
        moveOn(p, m);
    }

    /**
     * The hunt once the monster's preparation ends: the marches at it against its defenders (might against
     * might, as a camp's battle); won, the monster rewards its hunters for a while (the mightiest marches
     * ranked first) and they come home; lost, it runs away and the marches are lost. The result is kept.
     */
    private void hunt(int x, int y) throws Exception {
        Tile tile = tileAt(x, y).copy();
        Monster monster = tile.getOrCreateMonster();
        List<March> hunters = new ArrayList<March>(monster.getHeroes());
        hunters.sort((h, k) -> might(k.getArmy().troops) - might(h.getArmy().troops));
        SaveSnapshot result = new SaveSnapshot();
        result.resourceIds = new ArrayList<Integer>();
        result.pendingIds = new ArrayList<Integer>();
        int power = 0;
        for (March h : hunters) {
            power += might(h.getArmy().troops);
            result.timestamp += CommonUtils.sumValues(h.getArmy().troops);
            if (!result.pendingIds.contains(h.getOwnerId())) {
                result.pendingIds.add(h.getOwnerId());
            }
        }
        boolean won = power >= might(monster.getDefenders());
        if (won) {
            for (int i = 0; i < hunters.size() && result.resourceIds.size() < tile.getDefinition().monster.rankerReward.length; i++) {
                if (!result.resourceIds.contains(hunters.get(i).getOwnerId())) {
                    result.resourceIds.add(hunters.get(i).getOwnerId());
                }
            }
            result.ageLimit = result.timestamp;
        } else {
            result.delay = result.timestamp;
        }
        monster.setRankers(result.resourceIds, result.pendingIds);
        monster.setState(won ? MonsterState.REWARDING : MonsterState.RAN_AWAY, now());
        monster.clearHeroes();
        chunk(x, y).addTile(tile);
        huntResults.put(Tile.packCoords(x, y), result);
        for (March h : hunters) {
            PlayerState p = players.get(h.getOwnerId());
            March m = JsonMapper.fromJson(marchJson(p, h.getId()).toString(), March.class);
            if (won) {
                moveOn(p, m.returnHome(now()));
            } else {
                moveOn(p, m.annihilateAt(now()));
                onHeroBack(p, m);
            }
        }
    }

    /** Keeps the march's new state, pushes it to its owner and, while it moves, runs its next step later. */
    private Object moveOn(PlayerState p, March m) {
        JsonElement old = marchJson(p, m.getId());
        marches(p).remove(old);
        if (m.getState() != MarchType.ANNIHILATED) {
            marches(p).add(part(m));
        }
        push(p.id, PushEvent.marchUpdated(m));
        if (m.getState() == MarchType.WITHDRAWAL || (m.getState() == MarchType.STATIONED && m.getTargetType() == TileType.RESOURCE)) {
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

    /** The players who made points in the ended contest, most first, with their ranks from 1. */
    private Map<PlayerState, Integer> contestRanks() {
        List<PlayerState> ranked = new ArrayList<PlayerState>();
        for (PlayerState p : players.values()) {
            if (p.contestPoints > 0) {
                ranked.add(p);
            }
        }
        ranked.sort((x, y) -> y.contestPoints - x.contestPoints);
        Map<PlayerState, Integer> ranks = new LinkedHashMap<PlayerState, Integer>();
        for (PlayerState p : ranked) {
            ranks.put(p, ranks.size() + 1);
        }
        return ranks;
    }

    /** common.model.mission.Contest from newContest, contesting from now for an hour. */
    private static JsonObject contestJson(NewContest plan) {
        JsonObject o = new JsonObject();
        o.addProperty("_id", 1);
        o.addProperty("st", plan.ended ? now() - 7200 : now() - 60);
        o.addProperty("et", plan.ended ? now() - 3600 : now() + 3600);
        o.addProperty("s", (plan.ended ? ContestState.AWARDING : ContestState.CONTESTING).getIndex());
        JsonObject points = new JsonObject(), pointRewards = new JsonObject(), rankRewards = new JsonObject();
        for (Map.Entry<Integer, Integer> e : plan.missionPoints.entrySet()) {
            points.addProperty(String.valueOf(e.getKey()), e.getValue());
        }
        for (Map.Entry<Integer, Map<Integer, Integer>> e : plan.pointRewards.entrySet()) {
            pointRewards.add(String.valueOf(e.getKey()), itemBag(e.getValue()));
        }
        for (Map.Entry<Integer, Map<Integer, Integer>> e : plan.rankRewards.entrySet()) {
            rankRewards.add(String.valueOf(e.getKey()), itemBag(e.getValue()));
        }
        o.add("tp", points); // mission id -> points shown
        o.add("pt_l", points.deepCopy()); // mission id -> points each completion gives
        o.add("pt_r", pointRewards);
        o.add("rk_r", rankRewards);
        return o;
    }

    /** common.model.mission.MissionItemBag. */
    private static JsonObject itemBag(Map<Integer, Integer> items) {
        JsonObject bag = new JsonObject(), o = new JsonObject();
        for (Map.Entry<Integer, Integer> e : items.entrySet()) {
            o.addProperty(String.valueOf(e.getKey()), e.getValue());
        }
        bag.add("item", o);
        return bag;
    }

    /** Referrers: codes unique among the players, a parent's count of referred lords, the rewards by Referrer's rules. */
    private void addReferrerRoutes() {
        routes.put("account/setReferrerID", (c, a) -> { // code: false when another lord uses it
            Referrer.validateId(str(a, 0));
            if (referrer(str(a, 0)) != null) {
                return false;
            }
            onModel(c, m -> m.getReferrer().registerId(str(a, 0)));
            return true;
        });
        routes.put("account/setParentReferrerID", (c, a) -> { // code: false when no lord uses it
            PlayerState parent = referrer(str(a, 0));
            if (parent == null) {
                return false;
            }
            onModel(c, m -> m.getReferrer().registerParent(str(a, 0)));
            Player pm = model(parent);
            pm.getReferrer().incrementReferralCount();
            store(parent, pm);
            return true;
        });
        routes.put("account/getReferrerBasicReward", (c, a) -> { // false when the parent is gone
            if (referrer(model(c.me()).getReferrer().getParentId()) == null) {
                return false;
            }
            onModel(c, m -> m.getReferrer().claimReward());
            return true;
        });
        routes.put("account/getReferredReward", (c, a) -> onModel(c, m -> m.getReferrer().claimItemReward(num(a, 0)))); // reward index
    }

    /** The player whose own referrer code this is, or null. */
    private PlayerState referrer(String code) {
        for (PlayerState p : players.values()) {
            JsonObject ids = p.parts.get("ref").getAsJsonObject().getAsJsonObject("id");
            if (code != null && ids != null && code.equals(ids.has("v") ? ids.get("v").getAsString() : null)) {
                return p;
            }
        }
        return null;
    }

    /**
     * Leaderboards of the players (or the alliances, their members summed): might from each player's
     * own model; the scores of battles, chat and the like are kept nowhere here and stand at 0.
     */
    private void addLeaderboardRoutes() {
        routes.put("leaderboard/getTopRanks", (c, a) -> { // alliances: each displayable board's first entry
            JsonArray r = new JsonArray();
            for (ScoreType type : ScoreType.getDisplayableTypes(a.get(0).getAsBoolean())) {
                List<ScoreEntry> board = board(type, a.get(0).getAsBoolean());
                r.add(part(board.isEmpty() ? ScoreEntry.fromScoreType(type) : board.get(0)));
            }
            return r;
        });
        routes.put("leaderboard/getScores", (c, a) -> { // score type id, alliances
            JsonArray r = new JsonArray();
            for (ScoreEntry e : board(ScoreType.fromTypeId(num(a, 0)), a.get(1).getAsBoolean())) {
                r.add(part(e));
            }
            return r;
        });
        routes.put("leaderboard/getRank", (c, a) -> { // score type id, alliances: the player's (or its alliance's) rank, 0 for none
            boolean alliance = a.get(1).getAsBoolean();
            String mine = alliance ? (alliances.containsKey(c.me().allianceId) ? alliances.get(c.me().allianceId).name : null) : c.me().name;
            for (ScoreEntry e : board(ScoreType.fromTypeId(num(a, 0)), alliance)) {
                if (e.name.equals(mine)) {
                    return e.rank;
                }
            }
            return 0;
        });
    }

    /** A board's entries, highest first, ranked from 1. */
    private List<ScoreEntry> board(ScoreType type, boolean alliance) throws Exception {
        Map<String, Double> values = new LinkedHashMap<String, Double>();
        for (PlayerState p : players.values()) {
            double value = type == ScoreType.MIGHT || type == ScoreType.MIGHT_WEEKLY ? model(p).getCity().getMight() : 0;
            Alliance al = alliances.get(p.allianceId);
            if (!alliance) {
                values.put(p.name, value);
            } else if (al != null) {
                values.put(al.name, (values.containsKey(al.name) ? values.get(al.name) : 0) + value);
            }
        }
        List<Map.Entry<String, Double>> sorted = new ArrayList<Map.Entry<String, Double>>(values.entrySet());
        sorted.sort((x, y) -> Double.compare(y.getValue(), x.getValue()));
        List<ScoreEntry> board = new ArrayList<ScoreEntry>();
        for (Map.Entry<String, Double> e : sorted) {
            board.add(new ScoreEntry(e.getKey(), type, e.getValue(), board.size() + 1));
        }
        return board;
    }

    /** Settings: sound and alarm switches on the player's preferences, coupons redeemed once each, mail deleted by category. */
    private void addSettingsRoutes() {
        routes.put("account/setConfig", (c, a) -> onModel(c, m -> // SoundType index, on
                m.getPreferences().setConfig(SoundType.fromIndex(num(a, 0)), a.get(1).getAsBoolean())));
        routes.put("reward/redeemCoupon", (c, a) -> { // code
            Map<Integer, Integer> items = coupons.get(str(a, 0));
            if (items == null) {
                throw new Refusal(ErrorCode.COUPON_INVALID_COUPON);
            }
            if (c.me().redeemed.contains(str(a, 0))) {
                throw new Refusal(ErrorCode.COUPON_ALREADY_REDEEMED);
            }
            JsonElement[] reward = new JsonElement[1];
            onModel(c, m -> {
                Reward r = Reward.fromItems(new HashMap<Integer, Integer>(items));
                r.applyTo(m.getCity());
                reward[0] = part(r);
            });
            c.me().redeemed.add(str(a, 0));
            return reward[0];
        });
        routes.put("account/checkExternal", (c, a) -> // account type index, external id: whether a game account uses it
                new JsonPrimitive(externalLogins.containsKey(num(a, 0) + ":" + str(a, 1))));
        routes.put("account/linkExternal", (c, a) -> { // account type index, link value "index;id"
            String external = num(a, 0) + ":" + str(a, 1).substring(str(a, 1).indexOf(';') + 1);
            if (externalLogins.containsKey(external)) { // that account's game account: its token, to play it
                return quote(externalLogins.get(external));
            }
            model(c.me()).getAccount().linkExternal(str(a, 1));
            c.me().link = str(a, 1);
            externalLogins.put(external, c.me().token);
            return null;
        });
        routes.put("mail/sendInquiry", (c, a) -> { // common.model.ClientInfo
            JsonObject inquiry = a.get(0).getAsJsonObject().deepCopy();
            inquiry.addProperty("user", c.me().id);
            inquiries.add(inquiry);
            return new JsonPrimitive(true);
        });
    }

    private void addTransactionRoutes() {
        // the cash of the platform purchases settled since the last update, now the player's
        routes.put("transaction/update", (c, a) -> {
            PlayerState p = c.me();
            int credits = p.purchased;
            p.cash += credits;
            p.purchased = 0;
            return credits;
        });
    }

    /** Player info: the city and the lord renamed with their items (ItemValidator's rules). */
    private void addPlayerInfoRoutes() {
        routes.put("item/changeCityName", (c, a) -> { // item id, name
            onModel(c, m -> {
                ItemValidator.validateCityRename(m.getCity(), Item.getItem(num(a, 0)), str(a, 1));
                if (!m.getInventory().hasItem(num(a, 0))) {
                    throw ErrorCode.GENERAL_INSUFFICIENT_ITEM.toException();
                }
                m.getInventory().consumeItem(num(a, 0), 1);
                m.getCity().setName(str(a, 1));
            });
            c.me().city.name = str(a, 1);
            return null;
        });
        routes.put("item/changeUserName", (c, a) -> { // item id, name
            onModel(c, m -> {
                ItemValidator.validateUserRename(Item.getItem(num(a, 0)), str(a, 1));
                if (playerNamed(str(a, 1)) != null) {
                    throw ErrorCode.USER_NAME_DUPLICATED.toException();
                }
                if (!m.getInventory().hasItem(num(a, 0))) {
                    throw ErrorCode.GENERAL_INSUFFICIENT_ITEM.toException();
                }
                m.getInventory().consumeItem(num(a, 0), 1);
                m.setName(str(a, 1));
            });
            c.me().name = str(a, 1);
            return null;
        });
    }

    /** Rewards: this month's login reward (ProgressState's streak) and the level the lord was last shown. */
    private void addRewardRoutes() {
        routes.put("reward/acquireLoginReward", (c, a) -> { // year-month, the streak's day
            JsonElement[] reward = new JsonElement[1];
            onModel(c, m -> {
                if (!m.getAcquisition().canClaimLoginReward(m.getSecond())) {
                    throw ErrorCode.REWARD_ALREADY_ACQUIRED_LOGIN.toException();
                }
                if (m.getAcquisition().getLoginStreak() != num(a, 1)) {
                    throw ErrorCode.REWARD_NOT_ACQUIRABLE_LOGIN.toException();
                }
                HashMap<Integer, Integer> items = new HashMap<Integer, Integer>();
                items.put(LOGIN_REWARDS[num(a, 1)][0], LOGIN_REWARDS[num(a, 1)][1]);
                Reward r = Reward.fromItems(items);
                r.applyTo(m.getCity());
                m.getAcquisition().claimLoginReward(m.getSecond());
                reward[0] = part(r);
            });
            PlayerState p = c.me();
            JsonObject login = p.parts.get("acq").getAsJsonObject().getAsJsonObject("s_lr");
            p.loginMonth = login.get("m").getAsInt();
            p.loginStreak = login.get("o").getAsInt();
            p.loginClaimedAt = login.get("t").getAsInt();
            return reward[0];
        });
        routes.put("account/setShownLevel", (c, a) -> { // the one-based level
            c.me().shownLevel = num(a, 0) - 1;
            return null;
        });
    }

    /** The tutorial: the first-time experience and the menu tutorials marked done on the player's preferences. */
    private void addTutorialRoutes() {
        routes.put("account/completeFte", (c, a) -> onModel(c, m -> m.getPreferences().completeFte()));
        routes.put("account/completeTutorial", (c, a) -> onModel(c, m -> // TutorialType value
                m.getPreferences().completeTutorial(TutorialType.fromValue(num(a, 0)))));
    }

    /** Quests: QuestModel's rules (claim, today's daily quests) on the player's own model. */
    private void addQuestRoutes() {
        routes.put("quest/reward", (c, a) -> { // quest id: completed and not yet claimed; the reward applied
            JsonElement[] reward = new JsonElement[1];
            onModel(c, m -> {
                Quest quest = Quest.fromId(num(a, 0));
                QuestRewardValidator.validateReward(m.getCity(), quest);
                m.getQuests().completeQuest(quest);
                Reward r = Reward.fromCollection(m, quest.reward);
                r.applyTo(m.getCity());
                reward[0] = part(r);
            });
            return reward[0];
        });
        routes.put("quest/updateDaily", (c, a) -> { // a new day's daily quests: the candidates of the player's level
            JsonElement[] daily = new JsonElement[1];
            onModel(c, m -> {
                ArrayList<Integer> ids = new ArrayList<Integer>();
                for (Quest q : Quest.getDailyCandidates()) {
                    if (m.getDisplayLevel() >= q.minLevel && m.getDisplayLevel() < q.maxLevel) {
                        ids.add(q.getId());
                    }
                }
                m.getQuests().resetDailyQuests(ids);
                daily[0] = part(m.getQuests().snapshotDaily());
            });
            return daily[0];
        });
    }

    /**
     * The city's buildings beside construction (PlayerActions' rules): research, training, wall troops,
     * treatment, the defence, the tax, the shelter, the watchtower and the embassy.
     */
    private void addCityBuildingRoutes() {
        // academy
        routes.put("study/start", (c, a) -> onModel(c, m -> { // research id
            Research r = research(num(a, 0));
            if (!m.getCity().meetsRequirement(r.requirement)) {
                throw ErrorCode.GENERAL_PREREQUISITE.toException();
            }
            if (!m.getCity().canAfford(r.cost)) {
                throw ErrorCode.GENERAL_INSUFFICIENT_RESOURCE.toException();
            }
            if (m.getCity().study.isActive()) {
                throw ErrorCode.BUILDING_ALREADY_ON_PROGRESS.toException();
            }
            m.getCity().spend(r.cost);
            m.getCity().study.start(r);
        }));
        routes.put("study/instant", (c, a) -> onModel(c, m -> { // research id: resources and the time in cash
            Research r = research(num(a, 0));
            int price = ResourceCost.priceOf(r.cost, m.getCity().getStudySpeed());
            if (!m.getCity().meetsRequirement(r.requirement)) {
                throw ErrorCode.GENERAL_PREREQUISITE.toException();
            }
            if (!m.getCity().canAfford(r.cost)) {
                throw ErrorCode.GENERAL_INSUFFICIENT_RESOURCE.toException();
            }
            m.getInventory().checkCash(price);
            m.getCity().spend(r.cost);
            m.getInventory().spendCash(price);
            m.getCity().addResearch(r);
        }));
        routes.put("study/purchase", (c, a) -> onModel(c, m -> { // research id: all of it in cash
            Research r = research(num(a, 0));
            int price = ResourceCost.getCostOf(r.cost, m.getCity().getStudySpeed());
            if (!m.getCity().meetsRequirement(r.requirement)) {
                throw ErrorCode.GENERAL_PREREQUISITE.toException();
            }
            m.getInventory().checkCash(price);
            m.getInventory().spendCash(price);
            m.getCity().addResearch(r);
        }));
        routes.put("study/shorten", (c, a) -> onModel(c, m -> { // seconds; free within the last five minutes
            int seconds = num(a, 0);
            if (!m.getCity().study.isActive()) {
                throw ErrorCode.RESEARCH_NOT_ON_PROGRESS.toException();
            }
            int amount = seconds <= 300 ? 0 : ResourceCost.priceForSeconds(seconds);
            m.getInventory().checkCash(amount);
            m.getInventory().spendCash(amount);
            m.getCity().study.accelerate(seconds);
        }));
        routes.put("study/cancel", (c, a) -> onModel(c, m -> {
            if (!m.getCity().study.isActive() || m.getCity().study.isFinished()) {
                throw ErrorCode.RESEARCH_NOT_ON_PROGRESS.toException();
            }
            m.getCity().study.cancel();
        }));
        // barracks (train/*) and wall (wall/*): troop id, amount; one training of each at a time
        for (final boolean wall : new boolean[]{false, true}) {
            String route = wall ? "wall/" : "train/";
            routes.put(route + "start", (c, a) -> onModel(c, m -> {
                Troop t = troop(m, num(a, 0), num(a, 1), wall);
                ResourceCost cost = TrainingTask.calculateCost(m.getCity(), t, num(a, 1));
                if (!m.getCity().canAfford(cost)) {
                    throw ErrorCode.GENERAL_INSUFFICIENT_RESOURCE.toException();
                }
                if (!t.isAvailableFor(m.getCity())) {
                    throw ErrorCode.TROOP_ALREADY_ON_PROGRESS.toException();
                }
                m.getCity().spend(cost);
                (wall ? m.getCity().wallTraining : m.getCity().training).start(t, num(a, 1));
            }));
            routes.put(route + "instant", (c, a) -> onModel(c, m -> { // resources and the time in cash, the troops at once
                Troop t = troop(m, num(a, 0), num(a, 1), wall);
                ResourceCost cost = TrainingTask.calculateCost(m.getCity(), t, num(a, 1));
                if (!m.getCity().canAfford(cost)) {
                    throw ErrorCode.GENERAL_INSUFFICIENT_RESOURCE.toException();
                }
                int price = ResourceCost.priceOf(cost, m.getCity().getTrainSpeed());
                m.getInventory().checkCash(price);
                m.getCity().spend(cost);
                m.getInventory().spendCash(price);
                m.getCity().addTroops(t.id, num(a, 1));
            }));
            routes.put(route + "shorten", (c, a) -> onModel(c, m -> { // seconds, all paid
                TrainingTask task = wall ? m.getCity().wallTraining : m.getCity().training;
                if (!task.isActive() || task.isFinished()) {
                    throw ErrorCode.TROOP_NOT_ON_PROGRESS.toException();
                }
                int amount = ResourceCost.priceForSeconds(num(a, 0));
                m.getInventory().checkCash(amount);
                m.getInventory().spendCash(amount);
                task.accelerate(num(a, 0));
            }));
            routes.put(route + "cancel", (c, a) -> onModel(c, m -> {
                TrainingTask task = wall ? m.getCity().wallTraining : m.getCity().training;
                if (!task.isActive() || task.isFinished()) {
                    throw ErrorCode.TROOP_NOT_ON_PROGRESS.toException();
                }
                task.cancel();
            }));
        }
        routes.put("train/dismiss", (c, a) -> onModel(c, m -> { // troop id, amount
            if (num(a, 1) <= 0 || num(a, 1) > m.getCity().getTroopCount(num(a, 0))) {
                throw ErrorCode.GENERAL_OUT_OF_RANGE.toException();
            }
            m.getCity().removeTroops(num(a, 0), num(a, 1));
        }));
        // hospital: troop id, amount of the wounded
        routes.put("treatment/startTroops", (c, a) -> onModel(c, m -> {
            Troop t = wounded(m, num(a, 0), num(a, 1));
            ResourceCost cost = TreatmentTask.calculateCost(m.getCity(), t, num(a, 1));
            if (!m.getCity().canAfford(cost)) {
                throw ErrorCode.GENERAL_INSUFFICIENT_RESOURCE.toException();
            }
            if (m.getCity().treatment.isActive()) {
                throw ErrorCode.BUILDING_ALREADY_ON_PROGRESS.toException();
            }
            m.getCity().spend(cost);
            m.getCity().treatment.start(t, num(a, 1));
        }));
        routes.put("treatment/instantTroops", (c, a) -> onModel(c, m -> { // resources and the time in cash
            Troop t = wounded(m, num(a, 0), num(a, 1));
            ResourceCost cost = TreatmentTask.calculateCost(m.getCity(), t, num(a, 1));
            int price = ResourceCost.priceOf(cost, m.getCity().getTreatmentSpeed());
            if (!m.getCity().canAfford(cost)) {
                throw ErrorCode.GENERAL_INSUFFICIENT_RESOURCE.toException();
            }
            m.getInventory().checkCash(price);
            m.getCity().spend(cost);
            m.getInventory().spendCash(price);
            m.getCity().addTroops(t.id, num(a, 1));
            m.getCity().removeHospitalized(t.id, num(a, 1));
        }));
        routes.put("treatment/purchaseTroops", (c, a) -> onModel(c, m -> { // all of it in cash
            Troop t = wounded(m, num(a, 0), num(a, 1));
            int price = ResourceCost.getCostOf(TreatmentTask.calculateCost(m.getCity(), t, num(a, 1)), m.getCity().getTreatmentSpeed());
            m.getInventory().checkCash(price);
            m.getInventory().spendCash(price);
            m.getCity().addTroops(t.id, num(a, 1));
            m.getCity().removeHospitalized(t.id, num(a, 1));
        }));
        routes.put("treatment/shorten", (c, a) -> onModel(c, m -> { // seconds, all paid
            if (!m.getCity().treatment.isActive() || m.getCity().treatment.isFinished()) {
                throw ErrorCode.TREATMENT_NOT_ON_PROGRESS.toException();
            }
            int amount = ResourceCost.priceForSeconds(num(a, 0));
            m.getInventory().checkCash(amount);
            m.getInventory().spendCash(amount);
            m.getCity().treatment.accelerate(num(a, 0));
        }));
        routes.put("treatment/cancel", (c, a) -> onModel(c, m -> { // the wounded back to the hospital, resources back
            if (!m.getCity().treatment.isActive() || m.getCity().treatment.isFinished()) {
                throw ErrorCode.TREATMENT_NOT_ON_PROGRESS.toException();
            }
            m.getCity().treatment.claim();
        }));
        routes.put("treatment/dismiss", (c, a) -> onModel(c, m -> {
            if (num(a, 1) <= 0 || m.getCity().getHospitalizedCount(num(a, 0)) < num(a, 1)) {
                throw ErrorCode.TREATMENT_INVALID_TROOP_COUNT.toException();
            }
            m.getCity().removeHospitalized(num(a, 0), num(a, 1));
        }));
        // wall: the defending heroes (the city's own) and the strategy per troop type
        routes.put("city/setDefense", (c, a) -> { // hero ids, common.model.city.DefenseSettingsMap
            DefenseSettingsMap map = JsonMapper.fromJson(a.get(1).toString(), DefenseSettingsMap.class);
            return onModel(c, m -> {
                ArrayList<Integer> heroIds = new ArrayList<Integer>();
                for (JsonElement id : a.get(0).getAsJsonArray()) {
                    if (m.getCity().getHero(id.getAsInt()) == null) {
                        throw ErrorCode.HERO_INVALID_ID.toException();
                    }
                    heroIds.add(id.getAsInt());
                }
                for (Map.Entry<Integer, DefenseSettings> e : map.settings.entrySet()) {
                    DefenseSettings.validateWeight(e.getValue().getWeight());
                    DefenseSettings.validateTierPriority(e.getValue().getTierPriority());
                    m.getCity().setStrategy(TroopType.fromIndex(e.getKey()), e.getValue());
                }
                m.getCity().setDefenderHeroIds(heroIds);
            });
        });
        // fortress: the tax on the population, a percentage
        routes.put("city/setTaxRate", (c, a) -> onModel(c, m -> {
            if (num(a, 0) < 0 || num(a, 0) > 100) {
                throw ErrorCode.GENERAL_OUT_OF_RANGE.toException();
            }
            m.getCity().setTaxRate(num(a, 0));
        }));
        // shelter: whether troops evacuate there when the city is attacked, and how many of each
        routes.put("city/setAllowEvacuation", (c, a) -> onModel(c, m ->
                m.getCity().getEvacuationStrategy().setAllowEvacuation(a.get(0).getAsBoolean())));
        routes.put("city/setEvacuatedTroops", (c, a) -> { // common.model.city.TroopCountMap
            TroopCountMap troops = JsonMapper.fromJson(a.get(0).toString(), TroopCountMap.class);
            return onModel(c, m -> {
                int total = 0;
                for (int count : troops.counts.values()) {
                    if (count < 0) {
                        throw ErrorCode.GENERAL_OUT_OF_RANGE.toException();
                    }
                    total += count;
                }
                Building shelter = m.getCity().getBuilding(BuildingType.getSpecialId(BuildingType.SHELTER));
                if (shelter == null || total > shelter.effectValue1) {
                    throw ErrorCode.GENERAL_OUT_OF_RANGE.toException();
                }
                m.getCity().getEvacuationStrategy().setEvacuatedTroops(troops.counts);
            });
        });
        // watchtower and embassy: other players' marches on this city, as far as the watchtower sees them
        routes.put("city/getObservedMarches", (c, a) -> { // the watchtower's level
            int seen = 0;
            for (int id : c.me().city.buildings.values()) {
                Building b = Building.getById(id);
                seen = b.getType() == BuildingType.WATCHTOWER ? b.effectValue1 : seen;
            }
            JsonArray r = new JsonArray();
            for (JsonObject march : marchesOn(c.me())) {
                if (march.get("type").getAsInt() != MarchType.STATIONED.getIndex()) {
                    march.addProperty("f", seen);
                    r.add(march);
                }
            }
            return r;
        });
        routes.put("city/getReinforcedMarches", (c, a) -> {
            JsonArray r = new JsonArray();
            for (JsonObject march : marchesOn(c.me())) {
                if (march.get("type").getAsInt() == MarchType.STATIONED.getIndex()) {
                    r.add(march);
                }
            }
            return r;
        });
    }

    /** The day's deals: one of each rank the fortress's level offers, drawn at random; the best is the hot deal. */
    private static void resetMerchant(Player m) {
        ArrayList<Integer> deals = drawDeals(m, new ArrayList<Integer>());
        m.getMerchant().reset(MerchantDeal.findById(deals.get(deals.size() - 1)), deals);
    }

    private static ArrayList<Integer> drawDeals(Player m, List<Integer> besides) {
        ArrayList<Integer> deals = new ArrayList<Integer>();
        for (MerchantRank rank : MerchantRank.values()) {
            int deal = drawDeal(m, rank, besides);
            if (deal != 0) {
                deals.add(deal);
            }
        }
        return deals;
    }

    /** A deal of the rank for the fortress's level that is not among those given, 0 if none. */
    private static int drawDeal(Player m, MerchantRank rank, List<Integer> besides) {
        List<MerchantDeal> offered = MerchantDeal.getDealsForLevel(m.getCity().getBuildingLevel(BuildingType.FORTRESS), rank);
        List<Integer> ids = new ArrayList<Integer>();
        for (MerchantDeal d : offered == null ? new ArrayList<MerchantDeal>() : offered) {
            if (!besides.contains(d.getId())) {
                ids.add(d.getId());
            }
        }
        return ids.isEmpty() ? 0 : ids.get(RANDOM.nextInt(ids.size()));
    }

    /**
     * A craft finished by now becomes its equipment, under the id the client reserved for it (the model's
     * own finish would call the game's craft listener, a static one shared in one JVM).
     */
    private static void collectCraft(Player m) {
        CraftTask craft = m.getCity().getCraft();
        if (craft.isActive() && craft.getDueTime() <= now()) {
            m.advanceTime(craft.getDueTime() - 1); // up to its last second, where it is taken out
            forge(m, craft.getRecipe(), craft.getIngredients(), craft.getReservedItemId());
            craft.reset();
        }
    }

    private static int[] ints(JsonArray a) {
        int[] ints = new int[a.size()];
        for (int i = 0; i < ints.length; i++) {
            ints[i] = a.get(i).getAsInt();
        }
        return ints;
    }

    /**
     * New equipment of the recipe in the inventory: its quality drawn by the chances its ingredients
     * give, the recipe's fixed mods for half of it and mods of its slot drawn for the rest.
     */
    private static Equipment forge(Player m, EquipmentRecipe recipe, int[] ingredients) {
        int id = 0;
        for (Equipment e : m.getInventory().getEquipments() != null ? m.getInventory().getEquipments() : new ArrayList<Equipment>()) {
            id = Math.max(id, e.getId());
        }
        return forge(m, recipe, ingredients, id + 1);
    }

    private static Equipment forge(Player m, EquipmentRecipe recipe, int[] ingredients, int id) {
        int[] chances = EquipmentRecipe.computeQualityDistribution(m.getCity(), ingredients);
        int r = RANDOM.nextInt(100), quality = 0;
        while (quality < chances.length - 1 && r >= chances[quality]) {
            r -= chances[quality++];
        }
        int fixed = Math.min((quality + 1) / 2, recipe.getBaseMods().length);
        TreeMap<Integer, Integer> mods = new TreeMap<Integer, Integer>();
        for (int i = 0; i < fixed; i++) {
            EquipmentMod mod = EquipmentMod.getById(recipe.getBaseMods()[i]);
            mods.merge(mod.getId(), mod.getRankValue(recipe.getRank()), Integer::sum);
        }
        List<EquipmentMod> slotMods = EquipmentMod.getModsForSlot(recipe.getSlot());
        for (int i = fixed; i < quality + 1 && !slotMods.isEmpty(); i++) {
            EquipmentMod mod = slotMods.get(RANDOM.nextInt(slotMods.size()));
            mods.merge(mod.getId(), mod.getRankValue(recipe.getRank()), Integer::sum);
        }
        Equipment equipment = Equipment.create(id, recipe, mods, EquipmentQuality.fromIndex(quality));
        m.getInventory().addEquipment(equipment);
        return equipment;
    }

    /** Heroes and gacha, forge and equipment, items, the merchant and lord skills: the client's rules on the player's model. */
    private void addHeroesRoutes() {
        // gacha: one hero for a gacha item (or its price), ten and a bonus one for the fixed bulk price
        routes.put("hero/gacha", (c, a) -> onModelAnswer(c, m -> { // paid in cash
            boolean cash = a.get(0).getAsBoolean();
            checkHeroRoom(m);
            m.getInventory().autoBuyItem(GachaCost.gachaTypeFor(cash).getId());
            return drawHeroes(m, cash, 1)[0];
        }));
        routes.put("hero/gachaBulk", (c, a) -> onModelAnswer(c, m -> { // paid in cash
            boolean cash = a.get(0).getAsBoolean();
            checkHeroRoom(m);
            if (cash) {
                m.getInventory().checkCash(GachaCost.premiumUnitCost(true));
                m.getInventory().spendCash(GachaCost.premiumUnitCost(true));
            } else {
                m.getInventory().checkCrystals(GachaCost.premiumUnitCost(false));
                m.getInventory().spendCrystals(GachaCost.premiumUnitCost(false));
            }
            return drawHeroes(m, cash, 11);
        }));
        // knight hall: ministers, release, training (a squad of heroes for exp), promotion
        routes.put("hero/grant", (c, a) -> onModel(c, m -> { // hero id
            Hero hero = m.getCity().getHero(num(a, 0));
            HeroValidator.checkCanAssignMinister(m.getCity(), hero);
            m.getCity().assignMinister(hero);
        }));
        routes.put("hero/dismiss", (c, a) -> onModel(c, m -> { // hero id
            Hero hero = m.getCity().getHero(num(a, 0));
            HeroValidator.checkIsMinister(hero);
            m.getCity().releaseMinister(hero);
        }));
        routes.put("hero/sell", (c, a) -> onModel(c, m -> { // hero id
            Hero hero = m.getCity().getHero(num(a, 0));
            HeroValidator.checkConsumable(hero);
            m.getCity().removeHero(hero);
        }));
        routes.put("hero/upgrade", (c, a) -> onModel(c, m -> { // hero id, the heroes it takes in
            Hero leader = m.getCity().getHero(num(a, 0));
            Set<Hero> squad = heroes(m, a.get(1).getAsJsonArray());
            HeroValidator.checkCanUpgrade(leader, squad);
            m.getCity().setSquad(leader, squad);
        }));
        routes.put("hero/evolve", (c, a) -> onModelAnswer(c, m -> { // hero id, the heroes of its rank it takes in
            Hero leader = m.getCity().getHero(num(a, 0));
            Set<Hero> squad = heroes(m, a.get(1).getAsJsonArray());
            HeroValidator.checkCanEvolve(leader, squad);
            m.getCity().removeHero(leader);
            for (Hero h : squad) {
                m.getCity().removeHero(h);
            }
            Hero promoted = new Hero(leader.getId(), leader.getData().nextRankID);
            m.getCity().addHero(promoted);
            return promoted;
        }));
        // the tavern's merchant: the day's deals (new ones once a day is over), new wares, a deal bought
        routes.put("merchant/getMerchant", (c, a) -> onModelAnswer(c, m -> {
            if (m.getMerchant().isResetDue()) {
                resetMerchant(m);
            }
            return MerchantDealSnapshot.fromBattle(m);
        }));
        routes.put("merchant/reset", (c, a) -> onModelAnswer(c, m -> { // the price the client paid
            int cost = m.getMerchant().getRefreshCost();
            m.getInventory().checkCash(cost);
            m.getInventory().spendCash(cost);
            m.getMerchant().refresh(drawDeals(m, new ArrayList<Integer>()));
            return MerchantDealSnapshot.fromBattle(m);
        }));
        routes.put("merchant/purchase", (c, a) -> onModelAnswer(c, m -> { // deal id: paid, given, and another (of its rank if one is left) put up
            MerchantDeal deal = MerchantDeal.findById(num(a, 0));
            if (deal == null || m.getMerchant().getDeals() == null || !m.getMerchant().getDeals().contains(deal.getId())) {
                throw ErrorCode.MERCHANT_INVALID_DEAL_ID.toException();
            }
            if (deal.getCost() != null && !m.getCity().canAfford(deal.getCost())) {
                throw ErrorCode.GENERAL_INSUFFICIENT_RESOURCE.toException();
            }
            m.getInventory().checkCash(deal.getCash());
            if (deal.getCost() != null) {
                m.getCity().spend(deal.getCost());
            }
            m.getInventory().spendCash(deal.getCash());
            ArrayList<Integer> besides = new ArrayList<Integer>(m.getMerchant().getDeals());
            m.getMerchant().removeDeal(deal.getId());
            int next = drawDeal(m, deal.getRank(), besides);
            for (MerchantRank rank : MerchantRank.values()) { // none left of its rank: one of the first rank that has one
                next = next != 0 ? next : drawDeal(m, rank, besides);
            }
            if (next != 0) {
                m.getMerchant().addDeal(next);
            }
            Reward reward = Reward.fromTask(m, deal);
            reward.applyTo(m.getCity());
            return reward;
        }));
        // lord skills: a point added to an unlocked skill, all of them reset for the reset item (or its price)
        routes.put("lordSkill/add", (c, a) -> onModel(c, m -> { // lord skill id
            LordSkill skill = LordSkill.findById(num(a, 0));
            if (skill == null) {
                throw ErrorCode.LORD_SKILL_INVALID_ID.toException();
            }
            if (m.getCity().getAvailableSkillPoints() <= 0) {
                throw ErrorCode.LORD_SKILL_NO_AVAILABLE_POINT.toException();
            }
            if (!LordSkill.isUnlocked(skill, m.getCity())) {
                throw ErrorCode.LORD_SKILL_NO_PREREQUISITE.toException();
            }
            if (m.getCity().getLordSkillLevel(skill.getId()) >= skill.getMaxPoint()) {
                throw ErrorCode.LORD_SKILL_MAX_OUT.toException();
            }
            m.getCity().setLordSkill(skill);
        }));
        routes.put("lordSkill/reset", (c, a) -> onModel(c, m -> { // the reset item's id
            m.getInventory().autoBuyItem(num(a, 0));
            m.getCity().clearLordSkill();
        }));
        // forge: a craft started (resources and ingredients taken) or cancelled (given back), one paid in cash
        // at once (resources too, or in their place), equipment sold or put on a hero, ingredients combined
        routes.put("equipment/startCraft", (c, a) -> onModel(c, m -> { // recipe id, ingredient ids
            EquipmentRecipe recipe = EquipmentRecipe.findById(num(a, 0));
            int[] ids = ints(a.get(1).getAsJsonArray());
            recipe.validateCraft(m, ids, true, true);
            int reduction = m.getCity().getSkillValue(HeroSkill.REDUCE_CRAFT_COST);
            m.getCity().spendScaled(recipe.getCost(), 1, reduction);
            m.getInventory().consumeItemIds(ids);
            m.getCity().getCraft().startCraft(recipe, ids, reduction);
        }));
        routes.put("equipment/cancelCraft", (c, a) -> onModel(c, m -> {
            if (!m.getCity().getCraft().isActive() || m.getCity().getCraft().isReady()) {
                throw ErrorCode.EQUIPMENT_CRAFTING_NOT_ON_PROGRESS.toException();
            }
            m.getCity().getCraft().cancel();
        }));
        routes.put("equipment/instantCraft", (c, a) -> onModelAnswer(c, m -> { // player id, recipe id, ingredient ids
            EquipmentRecipe recipe = EquipmentRecipe.findById(num(a, 1));
            int[] ids = ints(a.get(2).getAsJsonArray());
            recipe.validateCraft(m, ids, false, true);
            int reduction = m.getCity().getSkillValue(HeroSkill.REDUCE_CRAFT_COST);
            int price = ResourceCost.priceOf(recipe.getCost(), m.getCity().getCraftSpeed());
            m.getInventory().checkCash(price);
            m.getInventory().consumeItemIds(ids);
            m.getCity().spendScaled(recipe.getCost(), 1, reduction);
            m.getInventory().spendCash(price);
            return forge(m, recipe, ids);
        }));
        routes.put("equipment/purchaseCraft", (c, a) -> onModelAnswer(c, m -> { // player id, recipe id, ingredient ids
            EquipmentRecipe recipe = EquipmentRecipe.findById(num(a, 1));
            int[] ids = ints(a.get(2).getAsJsonArray());
            recipe.validateCraft(m, ids, false, false);
            int reduction = m.getCity().getSkillValue(HeroSkill.REDUCE_CRAFT_COST);
            int price = ResourceCost.getCostWith(recipe.getCost(), m.getCity().getCraftSpeed(), 1, reduction);
            m.getInventory().checkCash(price);
            m.getInventory().consumeItemIds(ids);
            m.getInventory().spendCash(price);
            return forge(m, recipe, ids);
        }));
        routes.put("equipment/shortenCraft", (c, a) -> onModel(c, m -> { // seconds, paid in cash
            if (!m.getCity().getCraft().isActive()) {
                throw ErrorCode.EQUIPMENT_CRAFTING_NOT_ON_PROGRESS.toException();
            }
            int price = ResourceCost.priceForSeconds(num(a, 0));
            m.getInventory().checkCash(price);
            m.getInventory().spendCash(price);
            m.getCity().getCraft().addProgress(num(a, 0));
        }));
        routes.put("equipment/get", (c, a) -> onModelAnswer(c, m -> { // the finished craft's equipment id
            CraftTask craft = m.getCity().getCraft();
            if (craft.isActive() && craft.getReservedItemId() == num(a, 0)) { // done when the game, on its own clock, sees it done
                forge(m, craft.getRecipe(), craft.getIngredients(), craft.getReservedItemId());
                craft.reset();
            }
            Equipment equipment = m.getInventory().getEquipment(num(a, 0));
            if (equipment == null) {
                throw ErrorCode.EQUIPMENT_INVALID_ID.toException();
            }
            return equipment;
        }));
        routes.put("equipment/sell", (c, a) -> onModel(c, m -> { // equipment id
            Equipment equipment = m.getInventory().getEquipment(num(a, 0));
            if (equipment == null) {
                throw ErrorCode.EQUIPMENT_INVALID_ID.toException();
            }
            m.getInventory().removeEquipment(equipment.getId());
            m.getCity().addResourcesGain(Resources.of(ResourceType.GOLD, equipment.getValue()));
        }));
        routes.put("equipment/equip", (c, a) -> onModel(c, m -> { // hero id, equipment id
            Hero hero = m.getCity().getHero(num(a, 0));
            Equipment equipment = m.getInventory().getEquipment(num(a, 1));
            if (hero == null) {
                throw ErrorCode.HERO_INVALID_ID.toException();
            }
            if (equipment == null) {
                throw ErrorCode.EQUIPMENT_INVALID_ID.toException();
            }
            hero.addEquipment(equipment);
        }));
        routes.put("equipment/combineIngredient", (c, a) -> onModel(c, m -> { // the better ingredient's id, how many
            Item item = Item.getItem(num(a, 0));
            int steps = num(a, 1);
            if (Item.getEquipmentHelper().getQuality(item) == 0) {
                throw ErrorCode.EQUIPMENT_INVALID_INGREDIENTS.toException();
            }
            Item material = Item.getEquipmentHelper().getLowerIngredient(item);
            if (m.getInventory().getItemCount(material.getId()) < steps * 4) {
                throw ErrorCode.EQUIPMENT_NOT_ENOUGH_INGREDIENTS.toException();
            }
            m.getInventory().consumeItem(material.getId(), steps * 4);
            m.getInventory().addItem(item.getId(), steps);
        }));
        // the crystal flask: an item paid in crystals, used on the city or opened as a box
        routes.put("item/flask", (c, a) -> onModel(c, m -> { // item id
            Item item = Item.getItem(num(a, 0));
            ItemValidator.validateFlaskUse(m.getCity(), item);
            item.useOn(m.getCity());
            m.getInventory().spendCrystals(item.getPrice());
        }));
        routes.put("item/flaskBox", (c, a) -> onModelAnswer(c, m -> { // item id
            Item item = Item.getItem(num(a, 0));
            ItemValidator.validateFlaskUse(m.getCity(), item);
            m.getInventory().spendCrystals(item.getPrice());
            return boxReward(m, item);
        }));
        // items: one used on the city, a box opened (an entry of each of its loadouts, by chance)
        routes.put("item/use", (c, a) -> onModel(c, m -> { // item id
            Item item = Item.getItem(num(a, 0));
            ItemValidator.validateUse(m.getCity(), item);
            item.useOn(m.getCity());
            m.getInventory().consumeItem(item.getId(), 1);
        }));
        routes.put("item/openBox", (c, a) -> onModelAnswer(c, m -> { // item id
            Item item = Item.getItem(num(a, 0));
            ItemValidator.validateBoxUse(m.getCity(), item);
            m.getInventory().consumeItem(item.getId(), 1);
            return boxReward(m, item);
        }));
        // a gacha chest opened with a key the player owns
        routes.put("item/gacha", (c, a) -> onModelAnswer(c, m -> { // key item id
            Item item = Item.getItem(num(a, 0));
            ItemValidator.validateGachaUse(m, item);
            m.getInventory().autoBuyItem(item.getId());
            return boxReward(m, item);
        }));
    }

    /** The city's heroes of the ids, in their order. */
    private static Set<Hero> heroes(Player m, JsonArray ids) {
        Set<Hero> heroes = new LinkedHashSet<Hero>();
        for (JsonElement id : ids) {
            heroes.add(m.getCity().getHero(id.getAsInt()));
        }
        return heroes;
    }

    /** A change of the player's state made on the project's own model, answered with what it gives. */
    interface ModelAnswer {
        Object apply(Player m);
    }

    /** Applies a change to the player's model brought up to now, keeps the result and answers with the change's value as JSON. */
    private Object onModelAnswer(Conn c, ModelAnswer change) throws Exception {
        PlayerState p = c.me();
        Player m = model(p);
        Object result = change.apply(m);
        store(p, m);
        return result == null ? null : part(result);
    }

    private static final Random RANDOM = new Random();

    /** A box's reward given to the city: an entry of each of its loadouts, by chance. */
    private static Reward boxReward(Player m, Item item) {
        HashMap<Integer, Integer> drawn = new HashMap<Integer, Integer>();
        for (ItemTierList loadout : item.getLoadouts()) {
            int[] entry = roll(loadout);
            drawn.merge(entry[0], entry[1], Integer::sum);
        }
        Reward reward = Reward.fromItems(drawn);
        reward.applyTo(m.getCity());
        return reward;
    }

    /** One entry {id, quantity, cumulative chance} of a loadout, drawn by its chance. */
    private static int[] roll(ItemTierList list) {
        List<int[]> entries = list.getEntries();
        int r = RANDOM.nextInt(entries.get(entries.size() - 1)[2]);
        for (int[] e : entries) {
            if (r < e[2]) {
                return e;
            }
        }
        return entries.get(entries.size() - 1);
    }

    private static void checkHeroRoom(Player m) {
        if (m.getCity().isHeroListFull()) {
            throw ErrorCode.GACHA_HERO_FULL.toException();
        }
    }

    /** Heroes drawn from the gacha item's loadout, each new to the city with the next id. */
    private static Hero[] drawHeroes(Player m, boolean cash, int count) {
        Hero[] drawn = new Hero[count];
        for (int i = 0; i < count; i++) {
            int id = 0;
            for (Hero h : m.getCity().getHeroes()) {
                id = Math.max(id, h.getId());
            }
            drawn[i] = new Hero(id + 1, roll(GachaCost.gachaTypeFor(cash).getLoadouts().get(0))[0]);
            m.getCity().addHero(drawn[i]);
        }
        return drawn;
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
        // the kingdoms: this one (its station this very server), its neighbours' servers, or a neighbour no station serves here
        routes.put("server/getWorld", (c, a) -> { // common.model.tile.TileSaveData
            JsonObject kingdoms = new JsonObject(), stations = new JsonObject(), o = new JsonObject();
            int last = 2;
            while (kingdomServer(last + 1) != null) {
                last++;
            }
            for (int k = 1; k <= last; k++) {
                JsonObject kingdom = kingdomJson();
                if (k != kingdomId) {
                    kingdom.addProperty("_id", k);
                    kingdom.addProperty("k", "kingdom" + k);
                    kingdom.addProperty("w", 45001); // its wonder built
                }
                kingdoms.add(String.valueOf(k), kingdom);
                JsonObject station = new JsonObject(); // common.model.ServerInfo
                if (k == kingdomId) {
                    station.addProperty("ip", c.socket.getLocalAddress().getHostAddress());
                    station.addProperty("port", c.socket.getLocalPort());
                } else if (kingdomServer(k) != null) {
                    station.addProperty("ip", c.socket.getLocalAddress().getHostAddress());
                    station.addProperty("port", kingdomServer(k).getPort());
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
        routes.put("march/sendBackReinforcement", (c, a) -> { // march id: a reinforcement stationed in the city sent home to its owner
            for (JsonObject o : marchesOn(c.me())) {
                if (o.get("id").getAsLong() == a.get(0).getAsLong() && o.get("type").getAsInt() == MarchType.STATIONED.getIndex()) {
                    March m = JsonMapper.fromJson(o.toString(), March.class);
                    return moveOn(players.get(m.getOwnerId()), m.returnHome(now()));
                }
            }
            throw ErrorCode.MARCH_INVALID_ID.toException();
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
            int[] cell = openCell();
            return teleport(c, num(a, 0), cell[0], cell[1]);
        });
    }

    /** Open land at random: a site no city holds. */
    private int[] openCell() throws Exception {
        chunk(0, 0);
        int[] cell = new int[2];
        do {
            cell[0] = 1 + random.nextInt(kingdom.getWidth() - 2);
            cell[1] = 1 + random.nextInt(kingdom.getHeight() - 2);
        } while (!kingdom.isInterior(cell[0], cell[1]) || tileAt(cell[0], cell[1]).isOwned()
                || tileAt(cell[0], cell[1]).getType() != TileType.SITE);
        return cell;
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
            if (marching(c.me())) {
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
                    Tile tile = Tile.createWithTime(kingdomId, t.getKey(), t.getValue(), now()); // its content (a monster hunted once) from now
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
        for (Tile t : new ArrayList<Tile>(grid.getTiles())) { // a city that moved away (to another kingdom: its lord gone)
            PlayerState p = t.isOwnedSite() ? players.get(t.getOwnerId()) : null;
            if (t.isOwnedSite() && (p == null || p.city.x != t.getX() || p.city.y != t.getY())) {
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

    /** Alliance routes: AllianceValidator's rules and the alliance model's own changes, applied to the alliances here. */
    private void addAllianceRoutes() {
        routes.put("alliance/list", (c, a) -> {
            JsonArray r = new JsonArray();
            for (Alliance al : alliances.values()) {
                EventRecord record = new EventRecord();
                record.copyFrom(allianceModel(al));
                if (record.isActive()) {
                    r.add(part(record));
                }
            }
            return r;
        });
        routes.put("alliance/apply", (c, a) -> { // alliance id
            Alliance al = alliances.get(num(a, 0));
            com.belrivio.sow.common.model.alliance.Alliance am = al == null ? null : allianceModel(al);
            int region = region(c.me());
            onModel(c, m -> {
                AllianceValidator.validateApply(m, am);
                am.addApplicant(new AllianceApplicant(m, region, now()));
            });
            keep(al, am);
            allianceEvent(al.id, AllianceMessage.applicantApplied(al.id, am.getApplicant(c.me().id)));
            return null;
        });
        routes.put("alliance/join", (c, a) -> { // alliance id: an open one
            Alliance al = alliances.get(num(a, 0));
            com.belrivio.sow.common.model.alliance.Alliance am = al == null ? null : allianceModel(al);
            int region = region(c.me());
            onModel(c, m -> {
                AllianceValidator.validateJoinOpen(m, am);
                am.addMember(new AllianceApplicant(m, region, now()).toMember(now()));
                m.getAllianceManager().reset(); // donations start again in a new alliance, as the client has it
            });
            c.me().allianceId = al.id;
            keep(al, am);
            allianceEvent(al.id, AllianceMessage.memberEvent(al.id, am.getMember(c.me().id), AllianceMessageType.ALLIANCE_MEMBER_JOINED));
            return allianceJson(al);
        });
        routes.put("alliance/create", (c, a) -> { // name, description, open
            Alliance al = new Alliance();
            al.id = alliances.size() + 1;
            com.belrivio.sow.common.model.alliance.Alliance am = new com.belrivio.sow.common.model.alliance.Alliance(al.id, c.me().id, str(a, 0), str(a, 1), now());
            onModel(c, m -> {
                // the first 14 days of the kingdom (its open time, 0 here) found for free
                boolean payCost = !AllianceValidator.isCooltimeOver(0, now());
                AllianceValidator.validateCreate(m, str(a, 0), str(a, 1), payCost);
                if (payCost) {
                    m.getCity().removeResources(AllianceValidator.CREATE_COST);
                }
                am.addMember(new AllianceMember(m, MemberRole.MASTER, now()));
                m.getAllianceManager().reset();
            });
            am.setOpen(a.get(2).getAsBoolean());
            am.refreshSummary();
            c.me().allianceId = al.id;
            alliances.put(al.id, al);
            keep(al, am);
            return allianceJson(al);
        });
        routes.put("alliance/update", (c, a) -> onAlliance(c, (am, me) -> { // name, description, open
            AllianceValidator.validateEdit(am, me, str(a, 0), str(a, 1), a.get(2).getAsBoolean());
            am.setName(str(a, 0));
            am.setDesc(str(a, 1));
            am.setOpen(a.get(2).getAsBoolean());
        }));
        routes.put("alliance/leave", (c, a) -> onAlliance(c, (am, me) -> {
            AllianceValidator.validateLeave(me);
            am.removeMember(me.getPlayerId());
            c.me().allianceId = 0;
            allianceEvent(am.getFirst(), AllianceMessage.memberEvent(am.getFirst(), me, AllianceMessageType.ALLIANCE_MEMBER_LEAVED));
        }));
        routes.put("alliance/delete", (c, a) -> onAlliance(c, (am, me) -> { // disband: the master alone
            AllianceValidator.validateDisband(am, model(c.me()), me);
            am.deactivate();
            am.removeMember(me.getPlayerId());
            c.me().allianceId = 0;
        }));
        routes.put("alliance/transferMaster", (c, a) -> onAlliance(c, (am, me) -> { // member id
            if (!me.isMaster()) {
                throw ErrorCode.ALLI_NOT_ENOUGH_AUTHORITY.toException();
            }
            AllianceMember next = am.getMember(num(a, 0));
            if (next == null) {
                throw ErrorCode.ALLI_NOT_EXISTS_MEMBER.toException();
            }
            me.setRole(next.getRole());
            next.setRole(MemberRole.MASTER);
            am.setMaster(next.getPlayerId());
            allianceEvent(am.getFirst(), AllianceMessage.masterChanged(am.getFirst(), next.getPlayerId()));
        }));
        routes.put("alliance/changeRole", (c, a) -> onAlliance(c, (am, me) -> { // member id, MemberRole index
            AllianceMember member = am.getMember(num(a, 0));
            MemberRole role = MemberRole.fromIndex(num(a, 1));
            AllianceValidator.validateRoleChange(am, me, member, role);
            member.setRole(role);
            allianceEvent(am.getFirst(), AllianceMessage.memberEvent(am.getFirst(), member, AllianceMessageType.ALLIANCE_MEMBER_ROLE_CHANGED));
        }));
        routes.put("alliance/kick", (c, a) -> onAlliance(c, (am, me) -> { // member id
            AllianceMember member = am.getMember(num(a, 0));
            AllianceValidator.validateAuthorityOver(me, member);
            am.removeMember(num(a, 0));
            players.get(num(a, 0)).allianceId = 0;
            allianceEvent(am.getFirst(), AllianceMessage.memberEvent(am.getFirst(), member, AllianceMessageType.ALLIANCE_MEMBER_LEAVED));
        }));
        routes.put("alliance/approve", (c, a) -> // applicant id: the new member
                part(approve(alliances.get(c.me().allianceId), c.me().id, num(a, 0))));
        routes.put("alliance/deny", (c, a) -> onAlliance(c, (am, me) -> { // applicant id
            AllianceApplicant applicant = am.getApplicant(num(a, 0));
            AllianceValidator.validateRejectApplicant(me, applicant);
            am.removeApplicant(num(a, 0));
            allianceEvent(am.getFirst(), AllianceMessage.applicantDenied(am.getFirst(), applicant));
        }));
        routes.put("alliance/acquireGift", (c, a) -> { // gift id: its crystals and item, as PlayerActions.claimAllianceGift gives them
            Alliance al = alliances.get(c.me().allianceId);
            AllianceGift gift = al == null ? null : allianceModel(al).findGift(a.get(0).getAsLong());
            return onModel(c, m -> {
                if (gift == null) {
                    throw ErrorCode.ALLI_GIFT_INVALID_ID.toException();
                } else if (!m.getAcquisition().addAllianceGift(gift.id, gift.expireTime, now())) {
                    throw ErrorCode.ALLI_GIFT_ACQUIRED.toException();
                }
                m.getInventory().addCrystals(gift.crystalAmount);
                if (gift.itemId != 0) {
                    m.getInventory().addItem(gift.itemId, 1);
                }
            });
        });
        // shop: items bought with crystals (those honor procures from their stock), procured with the alliance's honor
        routes.put("alliance/getAllianceShopUpdateInfo", (c, a) -> {
            Alliance al = alliances.get(c.me().allianceId);
            return part(AllianceShopSnapshot.capture(allianceModel(al), now()));
        });
        routes.put("alliance/purchaseAllianceItem", (c, a) -> onPlayerAndAlliance(c, (m, am, me) -> { // alliance item id
            AllianceItem item = AllianceItem.findById(num(a, 0));
            if (item == null || me.isIntern() || !AllianceItem.getAvailableItems(am).contains(item)) {
                throw ErrorCode.ALLI_PURCHASE_ITEM_FAILED.toException();
            }
            m.getInventory().checkCrystals(item.getCrystal());
            am.getShop().addProcured(item, -1);
            m.getInventory().addItem(item.getItemID(), 1);
            m.getInventory().spendCrystals(item.getCrystal());
            am.getShop().addLog(AllianceShopLog.purchase(m, item));
        }));
        routes.put("alliance/procureAllianceItem", (c, a) -> onPlayerAndAlliance(c, (m, am, me) -> { // alliance item id
            AllianceItem item = AllianceItem.findById(num(a, 0));
            if (!me.isTopRoleHolder()) {
                throw ErrorCode.ALLI_NOT_ENOUGH_AUTHORITY.toException();
            } else if (item == null || item.getTotalHonor() == 0 || !item.isUnlocked(am)) {
                throw ErrorCode.ALLI_PROCURE_ITEM_FAILED.toException();
            }
            am.spendHonorPoint(item.getTotalHonor());
            am.getShop().addProcured(item, item.getItemCount());
            am.getShop().addLog(AllianceShopLog.procure(m, item));
        }));
        // research: a donation of the member's resources and a research point, rewarded with crystals and the alliance's honor
        routes.put("alliance/getAllianceResearchUpdateInfo", (c, a) -> {
            Alliance al = alliances.get(c.me().allianceId);
            return part(AllianceResearchSnapshot.capture(allianceModel(al)));
        });
        routes.put("alliance/study", (c, a) -> { // research id: the times its rewards count (1, no jackpot here)
            onPlayerAndAlliance(c, (m, am, me) -> {
                AllianceResearch research = AllianceResearch.findById(num(a, 0));
                if (research == null || !am.getResearchManager().meetsAllianceLevel(research)) {
                    throw ErrorCode.ALLI_STUDY_NO_PREREQUISITE.toException();
                } else if (!m.getCity().canAfford(research.cost)) {
                    throw ErrorCode.GENERAL_INSUFFICIENT_RESOURCE.toException();
                }
                m.getAllianceManager().spendResearchPoints(1, now());
                m.getCity().spend(research.cost);
                m.getInventory().addCrystals(research.rewardCrystal);
                am.getResearchManager().study(research, 1);
                am.addHonorPoint(research.rewardHonor);
            });
            return 1;
        });
        // records: the battle and scout reports of the alliance's members, newest first
        routes.put("alliance/getReports", (c, a) -> { // after record id (0: from the newest), attacks (or defenses)
            JsonArray r = new JsonArray();
            List<MailReport> records = alliances.get(c.me().allianceId).records;
            for (int i = records.size() - 1; i >= 0 && r.size() < MAIL_PAGE; i--) {
                MailReport m = records.get(i);
                if (m.attacked == a.get(1).getAsBoolean() && (num(a, 0) == 0 || m.recordId < num(a, 0))) {
                    r.add(part(m));
                }
            }
            return r;
        });
        routes.put("alliance/getReport", (c, a) -> { // record id
            for (MailReport m : alliances.get(c.me().allianceId).records) {
                if (m.recordId == num(a, 0)) {
                    return part(m);
                }
            }
            throw ErrorCode.ALLI_NOT_EXIST_REPORT.toException();
        });
        // notices: the rules AllianceController checks before it sends
        routes.put("alliance/writeNotice", (c, a) -> { // message: the notice written
            BannerItem[] written = new BannerItem[1];
            onAlliance(c, (am, me) -> {
                if (am.getNoticeCount() >= 15) {
                    throw ErrorCode.ALLI_NOTICE_EXCEED_LIMIT.toException();
                } else if (!me.isCommanderOrAbove()) {
                    throw ErrorCode.ALLI_NOTICE_CANNOT_WRITE.toException();
                } else if (str(a, 0).length() > 100) {
                    throw ErrorCode.ALLI_NOTICE_EXCEED_LENGTH.toException();
                }
                JsonObject o = new JsonObject(); // common.model.chat.BannerItem
                o.addProperty("id", am.nextNoticeId());
                o.addProperty("time", now());
                o.addProperty("wr", me.getPlayerId());
                o.addProperty("msg", str(a, 0));
                written[0] = JsonMapper.fromJson(o.toString(), BannerItem.class);
                am.addNotice(written[0]);
                allianceEvent(am.getFirst(), AllianceMessage.noticeReceived(am.getFirst(), written[0]));
            });
            return part(written[0]);
        });
        routes.put("alliance/updateNotice", (c, a) -> onAlliance(c, (am, me) -> { // notice id, message
            BannerItem notice = ownNotice(am, me, num(a, 0));
            if (str(a, 1).length() > 100) {
                throw ErrorCode.ALLI_NOTICE_EXCEED_LENGTH.toException();
            }
            notice.setMessage(str(a, 1));
            notice.setTime(now());
            allianceEvent(am.getFirst(), AllianceMessage.noticeReceived(am.getFirst(), notice));
        }));
        routes.put("alliance/deleteNotice", (c, a) -> onAlliance(c, (am, me) -> { // notice id
            ownNotice(am, me, num(a, 0));
            am.removeNotice(num(a, 0));
            allianceEvent(am.getFirst(), AllianceMessage.noticeDeleted(am.getFirst(), num(a, 0)));
        }));
    }

    /**
     * Chat: a message is made from the sender's own model (name, alliance, level, time), relayed
     * by the chat server to its room (the sender's socket left out: its client shows its own copy)
     * and kept for chat/logs.
     */
    private void addChatMailRoutes() {
        routes.put("chat/sendPublic", (c, a) -> { // text, the sender's socket id
            relay("public-" + kingdomId, ChatMessage.create(model(c.me()), str(a, 0)), str(a, 1));
            return null;
        });
        routes.put("chat/sendAlliance", (c, a) -> { // text, the sender's socket id
            Alliance al = alliances.get(c.me().allianceId);
            if (al == null) {
                throw ErrorCode.ALLI_NOT_ALLIANCE_MEMBER.toException();
            }
            com.belrivio.sow.common.model.alliance.Alliance model = allianceModel(al);
            ChatMessage m = ChatMessage.createFromUnit(model, model.getMember(c.me().id), str(a, 0), now());
            relay("presence-" + kingdomId + "-alliance-" + al.id, m, str(a, 1));
            return null;
        });
        // support requests: to the alliance's room, with the city's place for the members' marches
        routes.put("chat/requestTransport", (c, a) -> { // common.model.Resources wanted
            Resources wanted = JsonMapper.fromJson(a.get(0).toString(), Resources.class);
            ChatMessage m = supportRequest(c, MessageType.REQUEST_RESOURCE);
            m.putExtra("food", wanted.food);
            m.putExtra("wood", wanted.wood);
            m.putExtra("stone", wanted.stone);
            m.putExtra("ore", wanted.ore);
            m.putExtra("gold", wanted.gold);
            relay("presence-" + kingdomId + "-alliance-" + c.me().allianceId, m, null);
            return null;
        });
        routes.put("chat/requestReinforce", (c, a) -> {
            relay("presence-" + kingdomId + "-alliance-" + c.me().allianceId, supportRequest(c, MessageType.REQUEST_TROOPS), null);
            return null;
        });
        // answers: a member's march on its way to the requester, told in the room
        routes.put("chat/responseTransport", (c, a) -> { // request's message id, the march's duration, common.model.Resources sent
            Resources sent = JsonMapper.fromJson(a.get(2).toString(), Resources.class);
            ChatMessage m = supportAnswer(c, MessageType.RESPONSE_RESOURCE, str(a, 0), num(a, 1));
            m.putExtra("food", sent.food);
            m.putExtra("wood", sent.wood);
            m.putExtra("stone", sent.stone);
            m.putExtra("ore", sent.ore);
            m.putExtra("gold", sent.gold);
            relay("presence-" + kingdomId + "-alliance-" + c.me().allianceId, m, null);
            return null;
        });
        routes.put("chat/responseReinforce", (c, a) -> { // request's message id, the march's duration, troops, their might
            ChatMessage m = supportAnswer(c, MessageType.RESPONSE_TROOPS, str(a, 0), num(a, 1));
            m.putExtra("troops", num(a, 2));
            m.putExtra("might", num(a, 3));
            relay("presence-" + kingdomId + "-alliance-" + c.me().allianceId, m, null);
            return null;
        });
        routes.put("chat/whisper", (c, a) -> { // text, the receiver's id (0: found by name), the receiver's name
            PlayerState to = num(a, 1) != 0 ? players.get(num(a, 1)) : playerNamed(str(a, 2));
            if (to == null) {
                throw new Refusal(ErrorCode.USER_NOT_EXIST);
            }
            ChatMessage m = ChatMessage.createWhisper(model(c.me()), str(a, 0), to.id, to.name);
            relay("private-user-" + to.id, m, null);
            if (num(a, 1) == 0) { // the sender's client showed no copy of its own
                relay("private-user-" + c.me().id, m, null);
            }
            return null;
        });
        routes.put("chat/logs", (c, a) -> { // the room's messages this player may read
            JsonArray r = new JsonArray();
            for (ChatMessage m : chatLog) {
                if (m.isPublic() || m.isAlliance() && m.toId == c.me().allianceId
                        || m.isWhisper() && (m.toId == c.me().id || m.fromId == c.me().id)) {
                    r.add(new JsonParser().parse(m.serialize()));
                }
            }
            return r;
        });
        routes.put("chat/ban", (c, a) -> onModel(c, m -> m.getPreferences().banUser(num(a, 0), str(a, 1)))); // user id, name
        routes.put("chat/unban", (c, a) -> onModel(c, m -> m.getPreferences().unbanUser(num(a, 0)))); // user id
        routes.put("chat/reportUser", (c, a) -> { // user id, message id
            reports.add(new int[]{c.me().id, num(a, 0), num(a, 1)});
            return null;
        });
        // mail: each player's mailbox, oldest first; a letter is made from the sender's own model
        routes.put("mail/send", (c, a) -> { // the receiver's name, title, message
            PlayerState to = playerNamed(str(a, 0));
            if (to == null) {
                throw ErrorCode.USER_NOT_EXIST.toException();
            }
            if (to == c.me()) {
                throw ErrorCode.MAIL_UNAVAILABLE_SEND_MYSELF.toException();
            }
            deliver(to, Mail.createFromPlayer(to.id, MailType.MESSAGE, str(a, 1), str(a, 2), model(c.me()), now()));
            return true;
        });
        routes.put("mail/sendAlliance", (c, a) -> { // title, message: to every member
            Alliance al = alliances.get(c.me().allianceId);
            if (al == null) {
                throw ErrorCode.ALLI_NOT_ALLIANCE_MEMBER.toException();
            }
            Player from = model(c.me());
            for (int id : al.members) {
                deliver(players.get(id), Mail.createFromPlayer(id, MailType.ALLIANCE_MESSAGE, str(a, 0), str(a, 1), from, now()));
            }
            return true;
        });
        routes.put("mail/getMails", (c, a) -> { // category, before this mail id (0: from the newest)
            JsonArray r = new JsonArray();
            List<Mail> box = c.me().mails;
            for (int i = box.size() - 1; i >= 0 && r.size() < MAIL_PAGE; i--) {
                Mail m = box.get(i);
                if (m.getCategory().getValue() == num(a, 0) && (num(a, 1) == 0 || m.id < num(a, 1))) {
                    r.add(part(m));
                }
            }
            return r;
        });
        routes.put("mail/getUnreadMailCounts", (c, a) -> { // per MailCategory, in its order
            int[] counts = new int[MailCategory.values().length];
            for (Mail m : c.me().mails) {
                counts[m.getCategory().ordinal()] += m.read ? 0 : 1;
            }
            return new Gson().toJsonTree(counts);
        });
        routes.put("mail/read", (c, a) -> { // mail id
            mail(c.me(), num(a, 0)).read = true;
            return null;
        });
        routes.put("mail/delete", (c, a) -> { // mail id
            c.me().mails.remove(mail(c.me(), num(a, 0)));
            return null;
        });
        routes.put("mail/deleteAll", (c, a) -> { // category
            c.me().mails.removeIf(m -> m.getCategory().getValue() == num(a, 0));
            return null;
        });
        // battle reports: the replay of a kept battle, its front troops trading blows as the result has them
        routes.put("march/getBattleLog", (c, a) -> { // the battle's id
            for (JsonElement kept : c.me().battles) {
                BattleResult r = JsonMapper.fromJson(kept.toString(), BattleResult.class);
                if (r.bidId == a.get(0).getAsLong()) {
                    return part(battleRecord(r));
                }
            }
            throw ErrorCode.MARCH_INVALID_ID.toException();
        });
        // notices: the whole list each time (the client keeps the answer as its mailbox)
        routes.put("mail/getUpdatedNotices", (c, a) -> { // the time of the list the client holds
            JsonObject o = new JsonObject(); // common.model.rule.TimedEntries
            JsonArray list = new JsonArray();
            for (Mail m : notices) {
                list.add(part(m));
            }
            o.add("ntc", list);
            o.addProperty("time", now());
            return o;
        });
        routes.put("mail/acquireGift", (c, a) -> { // notice id: its rewards, once per player
            Mail notice = null;
            for (Mail m : notices) {
                notice = m.id == num(a, 0) ? m : notice;
            }
            if (notice == null || !notice.getNoticeContent().hasRewards()) {
                throw ErrorCode.MAIL_INVALID_GIFT.toException();
            }
            MarchFilter content = notice.getNoticeContent();
            Reward[] reward = new Reward[1];
            onModel(c, m -> {
                if (!content.matchesFully(m)) {
                    throw ErrorCode.MAIL_NOT_ACQUIRABLE_USER.toException();
                } else if (!m.getAcquisition().addMailGift(num(a, 0))) {
                    throw ErrorCode.MAIL_ALREADY_RECEIVED_GIFT.toException();
                }
                reward[0] = Reward.fromBooty(m, content);
                reward[0].applyTo(m.getCity());
            });
            return part(reward[0]);
        });
    }

    /** A notice to the kingdom (MailType.GENERAL) with the items it gives, for a test to post. */
    public synchronized int postNotice(String title, String message, Map<Integer, Integer> items) throws Exception {
        JsonObject o = new JsonObject(); // common.model.rule.MarchFilter
        o.addProperty("tt", title);
        o.addProperty("mg", message);
        o.add("item", new Gson().toJsonTree(items));
        Mail notice = Mail.createWithContent(0, MailType.GENERAL, now(), JsonMapper.fromJson(o.toString(), MarchFilter.class));
        notice.setId(++lastMailId);
        notices.add(notice);
        return notice.id;
    }

    /** A request of the type from the player's alliance room, the city's place in its x and y. */
    private ChatMessage supportRequest(Conn c, MessageType type) throws Exception {
        Alliance al = alliances.get(c.me().allianceId);
        if (al == null) {
            throw ErrorCode.ALLI_NOT_ALLIANCE_MEMBER.toException();
        }
        com.belrivio.sow.common.model.alliance.Alliance model = allianceModel(al);
        ChatMessage m = ChatMessage.createFromUnit(model, model.getMember(c.me().id), "", now());
        m.setType(type);
        Player me = model(c.me());
        m.putExtra("x", me.getCity().posX);
        m.putExtra("y", me.getCity().posY);
        return m;
    }

    /** The answer of the type to the request of the id, the receiver (its sender) and the march's duration in its extras. */
    private ChatMessage supportAnswer(Conn c, MessageType type, String requestId, int duration) throws Exception {
        ChatMessage request = chatLog.get(Integer.parseInt(requestId) - 1);
        ChatMessage m = supportRequest(c, type);
        m.putExtra("receiver", request.fromName);
        m.putExtra("duration", duration);
        return m;
    }

    /** The battle's record for its replay: each round the front troops of both sides fall to what remained of them. */
    private static BattleRecord battleRecord(BattleResult r) {
        BattleRecord b = new BattleRecord();
        b.battleId = r.bidId;
        b.attackerWon = r.won;
        b.attacker = army(r.attack);
        b.defender = army(r.defense);
        b.rounds = new ArrayList<>();
        for (int i = 0, j = 0; i < b.attacker.troops.size() && j < b.defender.troops.size(); ) {
            TroopCount at = b.attacker.troops.get(i), de = b.defender.troops.get(j);
            int atLeft = r.attack.remainingTroops.getOrDefault(at.troopId, 0), deLeft = r.defense.remainingTroops.getOrDefault(de.troopId, 0);
            b.rounds.add(new CombatStats(at.amount - atLeft, atLeft, 0, de.amount - deLeft, deLeft, 0, null));
            if (atLeft > 0 && deLeft > 0) {
                break; // neither falls: the fight ends
            }
            i += atLeft == 0 ? 1 : 0;
            j += deLeft == 0 ? 1 : 0;
        }
        return b;
    }

    private static HeroArmy army(CombatSide side) {
        HeroArmy army = new HeroArmy();
        army.armyId = side.owner != null ? side.owner.heroId : 0;
        army.level = side.owner != null ? side.owner.heroLevel : 0;
        army.troops = new ArrayList<>();
        for (Map.Entry<Integer, Integer> t : new TreeMap<>(side.originalTroops).entrySet()) {
            army.troops.add(new TroopCount(t.getKey(), t.getValue()));
        }
        return army;
    }

    /** Puts the mail in the player's box under a new id and tells the player's client (NEW_MAIL). */
    private void deliver(PlayerState to, Mail mail) {
        mail.setId(++lastMailId);
        to.mails.add(mail);
        push(to.id, PushEvent.newMail(mail));
    }

    /** Keeps a member's battle (or scout) report among his alliance's records, as its attack (or defense). */
    private void record(PlayerState member, MailType type, int time, Object report, boolean attack) {
        Alliance al = alliances.get(member.allianceId);
        if (al != null) {
            MailReport r = new MailReport(al.id, type, time, report, attack);
            r.recordId = al.records.size() + 1;
            al.records.add(r);
        }
    }

    private static Mail mail(PlayerState p, int id) {
        for (Mail m : p.mails) {
            if (m.id == id) {
                return m;
            }
        }
        throw ErrorCode.MAIL_NOT_EXIST.toException();
    }

    /** Gives the message an id and a place in the log, and sends it to the channel's subscribers but the socket. */
    private void relay(String channel, ChatMessage m, String exceptSocketId) {
        m.id = chatLog.size() + 1;
        chatLog.add(m);
        if (chat != null) {
            chat.publish(channel, "chat", m.serialize(), exceptSocketId);
        }
    }

    private PlayerState playerNamed(String name) {
        for (PlayerState p : players.values()) {
            if (p.name.equals(name)) {
                return p;
            }
        }
        return null;
    }

    /** Set: server/getGameServerInfo names no address and this "met" count (0: the client is too old; else in maintenance until then). */
    public Integer unavailable;

    /** Routes the app's platform services lead to: the store page and the browser, the install referrer. */
    private void addPlatformServiceRoutes() {
        Route serverInfo = routes.get("server/getGameServerInfo");
        routes.put("server/getGameServerInfo", (c, a) -> {
            if (unavailable == null) {
                return serverInfo.answer(c, a);
            }
            JsonObject o = new JsonObject(); // common.model.ServerInfo without an address
            o.addProperty("met", unavailable);
            return o;
        });
        Route create = routes.get("account/create");
        routes.put("account/create", (c, a) -> { // the entry tag and referrer the app's install referrer gave, kept
            JsonElement token = (JsonElement) create.answer(c, a);
            PlayerState p = accounts.get(token.getAsString());
            p.entryTag = str(a, 4);
            p.referrer = str(a, 5);
            return token;
        });
        routes.put("chat/banners", (c, a) -> {
            JsonArray r = new JsonArray();
            banners.forEach(r::add);
            return r;
        });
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
        // Aldric and the players side by side in a row; the lords seeded after him in the row above
        boolean above = "seed".equals(deviceId) && !players.isEmpty();
        int place = above ? seededAbove++ : players.size() - seededAbove;
        p.city.x = 40 + 16 * (place % 10);
        p.city.y = (above ? 22 : 30) + 8 * (place / 10);
        for (int[] b : START_BUILDINGS) {
            p.city.buildings.put(b[0], b[1]);
        }
        // the components a new player starts with, from the model's own factories
        p.parts.put("qs", part(QuestModel.create()));
        p.parts.put("ref", part(Referrer.create()));
        p.parts.put("acq", part(ProgressState.create()));
        p.parts.put("pref", part(BannedUserModel.create()));
        p.parts.put("ms", part(ProgressRecord.create()));
        p.parts.put("al_m", part(ResearchState.create(p.created)));
        p.parts.put("mcht", part(MerchantModel.create()));
        p.parts.put("bt_m", part(NorthlingState.create()));
        if (newPlayers.fteCompleted || newPlayers.cityAlarms) {
            BannedUserModel pref = BannedUserModel.create();
            if (newPlayers.fteCompleted) {
                pref.completeFte();
            }
            pref.setConfig(SoundType.CityAlarm, newPlayers.cityAlarms);
            p.parts.put("pref", part(pref));
        }
        if (newPlayers.loginRewardClaimed) {
            p.loginStreak = 1;
            p.loginClaimedAt = p.created;
        }
        for (Map.Entry<Integer, Integer> q : newPlayers.questPoints.entrySet()) {
            JsonObject progress = new JsonObject(); // common.model.quest.QuestCheckpoint
            progress.addProperty("r", 0);
            progress.addProperty("p", q.getValue());
            p.parts.get("qs").getAsJsonObject().getAsJsonObject("m").add(String.valueOf(q.getKey()), progress);
        }
        p.xp = newPlayers.xp;
        p.contestPoints = newPlayers.contestPoints;
        p.parts.get("ref").getAsJsonObject().addProperty("rcn", newPlayers.referrals);
        p.level = p.shownLevel = newPlayers.level;
        if (newPlayers.researchPoints > 0) {
            ResearchState research = ResearchState.create(p.created);
            research.addResearchPoints(newPlayers.researchPoints, p.created);
            p.parts.put("al_m", part(research));
        }
        p.items.putAll(newPlayers.items);
        p.city.buildings.putAll(newPlayers.buildings);
        if (newPlayers.scoutTo != null) {
            JsonArray marches = new JsonArray();
            marches.add(scoutMarch(p, newPlayers.scoutTo[0], newPlayers.scoutTo[1]));
            p.city.parts.put("mr", marches);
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
        if (!newPlayers.wounded.isEmpty()) {
            p.city.parts.put("hsp", part(newPlayers.wounded));
        }
        int[] res = newPlayers.resources;
        p.city.food = res[0];
        p.city.wood = res[1];
        p.city.stone = res[2];
        p.city.ore = res[3];
        p.city.gold = res[4];
        p.crystals = newPlayers.crystals;
        for (int[] h : newPlayers.heroes) {
            JsonObject hero = new JsonObject(); // common.model.equipment.Hero, its exp where its level starts
            hero.addProperty("id", p.heroes.size() + 1);
            hero.addProperty("mid", h[0]);
            hero.addProperty("exp", HeroData.getHeroXp(HeroData.findById(h[0]).rank, h[1] - 1));
            hero.addProperty("lv", h[1]);
            hero.addProperty("sta", 0);
            hero.add("eq", new JsonObject());
            p.heroes.add(hero);
        }
        accounts.put(token, p);
        players.put(p.id, p);
        if (newPlayers.allianceId != 0 && !"seed".equals(deviceId)) { // not the seeded lords
            joinedBefore(p, alliances.get(newPlayers.allianceId), MemberRole.fromIndex(newPlayers.allianceRole));
        }
        return p;
    }

    /** The player a member of the alliance since it was founded, in the role (the master's seat moves to a new master). */
    private void joinedBefore(PlayerState p, Alliance al, MemberRole role) {
        try {
            com.belrivio.sow.common.model.alliance.Alliance am = allianceModel(al);
            am.addMember(new AllianceMember(model(p), role, al.created));
            if (role == MemberRole.MASTER) {
                am.getMember(am.getMasterUserId()).setRole(MemberRole.NORMAL);
                am.setMaster(p.id);
            }
            p.allianceId = al.id;
            keep(al, am);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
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

    private static Research research(int id) {
        Research r = Research.getById(id);
        if (r == null || r.cost == null) {
            throw ErrorCode.RESEARCH_INVALID_ID.toException();
        }
        return r;
    }

    /** A troop of the barracks (or of the wall) whose requirement the city meets, a positive amount of it. */
    private static Troop troop(Player m, int id, int amount, boolean wall) {
        Troop t = Troop.byId(id);
        if (t == null || amount <= 0 || t.isWall() != wall) {
            throw ErrorCode.TROOP_INVALID_ID.toException();
        }
        if (!m.getCity().meetsRequirement(t.requirement)) {
            throw ErrorCode.GENERAL_PREREQUISITE.toException();
        }
        if (wall && m.getCity().getDefensiveUnitCount() + amount > CityStats.getMaxDefensiveUnits(m.getCity())) {
            throw ErrorCode.TROOP_EXCEED_MAX_COUNT.toException();
        }
        return t;
    }

    /** A troop with at least the amount in the hospital. */
    private static Troop wounded(Player m, int id, int amount) {
        Troop t = Troop.byId(id);
        if (t == null) {
            throw ErrorCode.TREATMENT_INVALID_TROOP_ID.toException();
        }
        if (amount <= 0 || m.getCity().getHospitalizedCount(id) < amount) {
            throw ErrorCode.TREATMENT_INVALID_TROOP_COUNT.toException();
        }
        return t;
    }

    /** The player as common.model.Player (as the client reads account/getUser), brought up to now. */
    private Player model(PlayerState p) throws Exception {
        JsonObject json = playerJson(p);
        // marches stay as given: the routes here change none, and a model march reports to the game's
        // own march listener (a static one, shared in one JVM)
        json.getAsJsonObject("city").remove("mr");
        Player m = JsonMapper.fromJson(json.toString(), Player.class);
        m.initComponents();
        collectCraft(m);
        m.advanceTime(now());
        m.getMissions().updateReceipt(contest == null ? null : JsonMapper.fromJson(contest.toString(), Contest.class), now());
        if (alliances.containsKey(p.allianceId)) {
            m.setAlliance(allianceModel(alliances.get(p.allianceId)));
        }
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
        p.city.tax = city.get("tax").getAsInt();
        p.city.buildings.clear();
        for (Map.Entry<String, JsonElement> e : city.getAsJsonObject("bld").entrySet()) {
            p.city.buildings.put(Integer.valueOf(e.getKey()), e.getValue().getAsInt());
        }
        p.city.parts.put("cs", city.get("cs"));
        for (String list : new String[]{"hr", "mn"}) { // the city's heroes and its ministers' ids
            JsonArray kept = list.equals("hr") ? p.heroes : p.ministers;
            while (kept.size() > 0) {
                kept.remove(0);
            }
            if (city.has(list)) {
                kept.addAll(city.getAsJsonArray(list));
            }
        }
        for (String part : CITY_PARTS) {
            if (city.has(part)) {
                p.city.parts.put(part, city.get(part));
            }
        }
        if (o.has("coid")) { // the ids the client reserves (a craft's equipment) count on
            p.parts.put("coid", o.get("coid"));
        }
        JsonObject it = o.getAsJsonObject("it");
        p.cash = it.get("cash").getAsInt();
        p.crystals = it.get("crys").getAsInt();
        p.equipment = it.get("eq");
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

    /** The device id, entry tag and referrer the player's account was created with (account/create). */
    public synchronized String[] installOf(int playerId) {
        PlayerState p = players.get(playerId);
        return new String[]{p.deviceId, p.entryTag, p.referrer};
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
        if (p.link != null) {
            JsonObject link = new JsonObject();
            link.addProperty("v", p.link);
            acc.add("id", link);
        }
        o.add("acc", acc);
        o.addProperty("key", p.sessionKey);
        o.addProperty("ctm", p.created);
        o.addProperty("ltm", p.lastLogin);
        o.addProperty("utm", p.lastLogin);
        o.addProperty("name", p.name);
        o.addProperty("lv", p.level);
        o.addProperty("xp", p.xp);
        o.addProperty("shlv", p.shownLevel);
        o.addProperty("alli", p.allianceId);
        o.addProperty("gcm", p.gcmRegistrationId);
        JsonObject city = new JsonObject();
        city.addProperty("name", p.city.name);
        city.addProperty("x", p.city.x);
        city.addProperty("y", p.city.y);
        city.addProperty("tile", 43001); // the site a lord's city stands on (data/tiles.json)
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
        if (p.equipment != null) {
            it.add("eq", p.equipment.deepCopy());
        }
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
        o.addProperty("st", 2); // TileState NORMAL: open to all
        return o;
    }

    /** common.model.alliance.Alliance with its members. */
    private JsonObject allianceJson(Alliance al) {
        if (al.model != null) {
            return al.model.deepCopy();
        }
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

    /** The alliance as the model (common.model.alliance.Alliance), with its statistics. */
    private com.belrivio.sow.common.model.alliance.Alliance allianceModel(Alliance al) throws Exception {
        JsonObject o = allianceJson(al);
        if (!o.has("cst")) {
            o.add("cst", part(new MemberBattleStats()));
            o.add("pst", part(new MemberBattleStats()));
        }
        return JsonMapper.fromJson(o.toString(), com.belrivio.sow.common.model.alliance.Alliance.class);
    }

    /** The alliance as the game reads it (common.model.alliance.Alliance JSON); null if there is none. */
    public synchronized JsonObject getAlliance(int allianceId) {
        Alliance al = alliances.get(allianceId);
        return al == null ? null : allianceJson(al);
    }

    /** A change of the player's alliance made on the model, with the player's own membership. */
    interface AllianceChange {
        void apply(com.belrivio.sow.common.model.alliance.Alliance am, AllianceMember me) throws Exception;
    }

    /** Applies a change to the player's alliance and keeps the result (no reply). */
    private Object onAlliance(Conn c, AllianceChange change) throws Exception {
        Alliance al = alliances.get(c.me().allianceId);
        if (al == null) {
            throw ErrorCode.ALLI_NOT_ALLIANCE_MEMBER.toException();
        }
        com.belrivio.sow.common.model.alliance.Alliance am = allianceModel(al);
        change.apply(am, am.getMember(c.me().id));
        keep(al, am);
        return null;
    }

    /** A change of the player and the player's alliance together. */
    interface PlayerAllianceChange {
        void apply(Player m, com.belrivio.sow.common.model.alliance.Alliance am, AllianceMember me) throws Exception;
    }

    /** Applies a change to the player and the player's alliance, and keeps both (no reply). */
    private Object onPlayerAndAlliance(Conn c, PlayerAllianceChange change) throws Exception {
        PlayerState p = c.me();
        Player m = model(p);
        return onAlliance(c, (am, me) -> {
            change.apply(m, am, me);
            store(p, m);
        });
    }

    /** A notice of the alliance the member may change: the master any, others their own. */
    private static BannerItem ownNotice(com.belrivio.sow.common.model.alliance.Alliance am, AllianceMember me, int noticeId) {
        BannerItem notice = am.getNotice(noticeId);
        if (notice == null) {
            throw ErrorCode.ALLI_NOTICE_NOT_EXIST.toException();
        } else if (!me.isMaster() && notice.getWriterId() != me.getPlayerId()) {
            throw ErrorCode.ALLI_NOTICE_CANNOT_UPDATE.toException();
        }
        return notice;
    }

    /** A gift of crystals to every member of the alliance from now, for six hours (as a member's purchase leaves one). */
    public synchronized void giveAllianceGift(int allianceId, int crystals) throws Exception {
        Alliance al = alliances.get(allianceId);
        com.belrivio.sow.common.model.alliance.Alliance am = allianceModel(al);
        AllianceGift gift = AllianceGift.ofTimed(am.getGifts().size() + 1, crystals, now());
        am.addGift(gift);
        keep(al, am);
        allianceEvent(al.id, AllianceMessage.giftReceived(al.id, gift));
    }

    /** The alliance rules the wonder at region 1's centre from now: its conquest over, as the wonder's rules end one (pushed to the lords). */
    public synchronized void dominateWonder(int allianceId) throws Exception {
        Alliance al = alliances.get(allianceId);
        com.belrivio.sow.common.model.alliance.Alliance am = allianceModel(al);
        Tile t = tileAt(64, 32).copy();
        t.getOrCreateWonder().setConqueringAlliance(am, now() - t.getDefinition().wonder.conquerTime);
        t.getOrCreateWonder().startDomination();
        chunk(64, 32).addTile(t);
        am.setWonder(t.getDefinition().getId(), t.getOrCreateWonder().getNextEventTime());
        keep(al, am);
        push(0, PushEvent.wonderDominated(Tile.packCoords(64, 32), t.getOrCreateWonder()));
    }

    /** A monster the member found at (x, y), of the tile type (data/tiles.json), hunted by the alliance from now. */
    public synchronized void startHunt(int allianceId, int memberId, int x, int y, int monsterTileId) throws Exception {
        Alliance al = alliances.get(allianceId);
        com.belrivio.sow.common.model.alliance.Alliance am = allianceModel(al);
        int target = Tile.packCoords(x, y);
        am.getHunts().put(target, MonsterEncounter.create(target, memberId, now(), monsterTileId));
        keep(al, am);
    }

    /** Another lord as new players start (an embassy, if they do), in no alliance: for a test to bring into an alliance. */
    public synchronized int addPlayer(String name, int level) {
        PlayerState p = newPlayer(nextPlayerId++, UUID.randomUUID().toString(), name, 1, 0, "seed");
        p.level = p.shownLevel = level;
        return p.id;
    }

    /** The region of the kingdom's map that holds the player's city. */
    private int region(PlayerState p) throws Exception {
        chunk(0, 0); // the kingdom's map loaded
        return kingdom.indexAt(p.city.x, p.city.y);
    }

    /** The player joins the alliance as alliance/join lets it (true) or applies to it as alliance/apply does. */
    public synchronized void enterAlliance(int playerId, int allianceId, boolean join) throws Exception {
        PlayerState p = players.get(playerId);
        Player m = model(p);
        Alliance al = alliances.get(allianceId);
        com.belrivio.sow.common.model.alliance.Alliance am = allianceModel(al);
        AllianceValidator.validateApply(m, am);
        if (join) {
            am.addMember(new AllianceApplicant(m, region(p), now()).toMember(now()));
            p.allianceId = allianceId;
        } else {
            am.addApplicant(new AllianceApplicant(m, region(p), now()));
        }
        keep(al, am);
        allianceEvent(allianceId, join ? AllianceMessage.memberEvent(allianceId, am.getMember(playerId), AllianceMessageType.ALLIANCE_MEMBER_JOINED)
                : AllianceMessage.applicantApplied(allianceId, am.getApplicant(playerId)));
    }

    /**
     * The applicant accepted by a member who may (as alliance/approve does): a member, told so by a
     * push, the alliance by its event. Returns the new member.
     */
    public synchronized AllianceMember approve(Alliance al, int acceptorId, int applicantId) throws Exception {
        if (al == null) {
            throw ErrorCode.ALLI_NOT_ALLIANCE_MEMBER.toException();
        }
        com.belrivio.sow.common.model.alliance.Alliance am = allianceModel(al);
        AllianceApplicant applicant = am.getApplicant(applicantId);
        AllianceValidator.validateAcceptApplicant(am, am.getMember(acceptorId), applicant);
        AllianceMember added = am.acceptApplicant(applicant, now());
        players.get(applicantId).allianceId = al.id;
        keep(al, am);
        push(applicantId, PushEvent.allianceApproved(applicantId, al.id));
        allianceEvent(al.id, AllianceMessage.memberEvent(al.id, added, AllianceMessageType.ALLIANCE_MEMBER_JOINED));
        return added;
    }

    /** The master of the alliance accepts the applicant, as alliance/approve does. */
    public void approveApplicant(int allianceId, int applicantId) throws Exception {
        Alliance al = alliances.get(allianceId);
        approve(al, al.masterId, applicantId);
    }

    /** An alliance event (AllianceMessage) to the alliance's presence channel on the chat server, where its members listen. */
    private void allianceEvent(int allianceId, AllianceMessage message) {
        if (chat != null) {
            chat.publish("presence-" + kingdomId + "-alliance-" + allianceId, "game", JsonMapper.toJson(message, 10));
        }
    }

    /** Keeps the model's state of the alliance, its update time now. */
    private void keep(Alliance al, com.belrivio.sow.common.model.alliance.Alliance am) {
        am.refreshSummary();
        am.updateTimeIfLater(Math.max(now(), al.updated + 1)); // each change a version of its own
        al.model = part(am).getAsJsonObject();
        al.name = am.getName();
        al.desc = am.getDesc();
        al.masterId = am.getMasterUserId();
        al.updated = am.getUpdateTime();
        al.members.clear();
        for (AllianceMember member : am.getMembers()) {
            al.members.add(member.getPlayerId());
        }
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
