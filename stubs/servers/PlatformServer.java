// Stand-in for the platform REST server the SDK (com.galdano.sdk, managers/RequestManager and HttpManager)
// talks to: accounts, sessions, social, games, content, bundles and AxCash (and the ad network's reward
// callback, offerwall/callback, which credits a user's game and pushes the news to the user's registered
// devices through Google's push service, setPushes). Plain HTTP on this machine
// (JDK HttpServer under /galdano), in-memory state, answers in the SDK's envelope {status, message}
// where message is a text or the JSON payload the SDK parses with Gson. Point the SDK at it with
// RequestManager.BASE_SCHEME = "http" and BASE_URL_PRO = BASE_URL_DEV = BASE_URL = getBaseUrl().
// Pages and images it links to (about, news, events, password recovery, redeem PIN, pictures) are
// served here too, and analytics hits are collected at /galdano/collect (GoogleAnalytics.collectUrl). Seeded: accounts alice/alice123, bruno/bruno123, carla/carla123 (alice and bruno
// are friends, carla asked alice), each with 0 aXcash. It holds no redeem PIN: only a test's own call (addPin) adds one.
package servers;

import com.galdano.sdk.helpers.DataHelper;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Answers the SDK's HTTP calls on the loopback address by parsing each exchange into a Req with
 * read, then sending it to one of four places: the generated PNG squares, the analytics collector,
 * the HTML pages of web, or the JSON routes of api. api tries its routes in order with at, which
 * matches method and path segments with "*" as a wildcard, and hands anything unmatched to
 * rewardRoutes; a null from there becomes a 404. Endpoints refuse by throwing Fail, which handle
 * turns into the envelope's status and message, while any other runtime exception becomes a 400
 * with status FAILED. The accounts, sessions, orders, pins and the rest of the state are read and
 * changed only while the server's own monitor is held. A sign-in stores a random token for
 * SESSION_MS, and me looks it up on each call that needs it.
 */
public class PlatformServer {

    public static final String CONTEXT = "/galdano";

    static final int OK = 1, FAILED = -1, ACCOUNT_MISSING = -101, WRONG_PASSWORD = -102, ACCOUNT_EXISTS = -103;
    static final int UNAUTHORIZED = -993;
    // Google Play answers the SDK does not retry: unknown product, incomplete receipt, order used by another account
    static final int PAYMENT_UNKNOWN_PRODUCT = -249, PAYMENT_BAD_RECEIPT = -254, PAYMENT_ORDER_USED = -255;
    static final long SESSION_MS = 24L * 60 * 60 * 1000;

    static class Account {
        int id;
        String loginId, email, password, facebookId, googleId, country, gender = "";
        float review;
        long balance;
        final Set<String> friends = new LinkedHashSet<String>();      // keys of friends
        final Set<String> requestsFrom = new LinkedHashSet<String>(); // keys of users asking to be friends
        final Set<Integer> games = new LinkedHashSet<Integer>();
        final List<JsonObject> inbox = new ArrayList<JsonObject>();
        final Set<String> invited = new LinkedHashSet<String>();
        final Set<String> udids = new LinkedHashSet<String>(); // the devices the user played on (device/login)
    }

    static class Game {
        int id, basePlayers;
        String title, description;
        float review;
        List<String> genres;
    }

    static class Fail extends RuntimeException {
        final int status;
        final JsonElement message;

        Fail(int status, JsonElement message) {
            super(null, null, false, false);
            this.status = status;
            this.message = message;
        }
    }

    static class Req {
        String method, base, gameId, token, udid, language;
        Integer game;
        String[] p;
        JsonObject body = new JsonObject();
        Map<String, String> form = new HashMap<String, String>();
        Map<String, String> query = new HashMap<String, String>();
    }

    private final int requestedPort;
    private HttpServer http;
    private ExecutorService pool;
    private final Gson gson = new Gson();

    private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    private final Map<String, Object[]> sessions = new HashMap<String, Object[]>(); // token -> {account key, expiry}
    private final Map<Integer, Game> games = new LinkedHashMap<Integer, Game>();
    private final List<String> filters = Arrays.asList("Strategy", "Action", "Puzzle", "Cards", "Sports");
    private final List<Object[]> bundles = new ArrayList<Object[]>();        // {productId, type, credits, axPrice}
    private final Map<String, Long> pins = new HashMap<String, Long>();
    private final Map<String, JsonObject> orders = new HashMap<String, JsonObject>(); // Google order id -> transaction
    private final List<Object[]> feed = new ArrayList<Object[]>();          // {account key, description, gameId}
    private final List<Object[]> news = new ArrayList<Object[]>();          // {id, gameId, kind, title}
    private final Map<String, String> devices = new HashMap<String, String>(); // GCM registration id -> UDID
    private final Map<String, String> deviceGames = new HashMap<String, String>(); // GCM registration id -> the game it was activated for
    private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>(); // analytics hits collected
    private final Map<String, Integer> guestAccesses = new HashMap<String, Integer>();
    private int nextUserId = 1001, nextTransaction = 1;
    private volatile Payments payments;
    private volatile Pushes pushes;
    private final Set<String> rewardEvents = new java.util.HashSet<String>(); // the ad network's credited event ids

    /** Told of each bundle purchase the platform settles, as the game's own server is. */
    public interface Payments {
        /** The buyer's user id and the credits the bundle gives. */
        void settled(int userId, long credits);
    }

    /** Google's push service: delivers a push's data to the device of the registration id. */
    public interface Pushes {
        void send(String registrationId, Map<String, String> data);
    }

    public PlatformServer(int port) {
        this.requestedPort = port;
        game(101, "Iron Banners", "Lead your legions across a divided continent.", 4.5f, 1200, "Strategy");
        game(102, "Crystal Match", "Match gems to lift the curse of the valley.", 4.0f, 800, "Puzzle", "Casual");
        game(103, "Sky Raiders", "Pilot an airship and raid the cloud forts.", 3.5f, 450, "Action");
        game(104, "Royal Cards", "Collect a deck and duel for the crown.", 4.2f, 300, "Cards", "Strategy");
        game(5001, "Song of War", "Build your city, lead your heroes and conquer the kingdom.", 4.3f, 900, "Strategy");
        Account alice = seed("alice", "alice123", "AR", 4.5f, 101, 102);
        Account bruno = seed("bruno", "bruno123", "ES", 3.5f, 101, 103);
        Account carla = seed("carla", "carla123", "MX", 4.0f, 102);
        alice.friends.add(key(bruno.loginId));
        bruno.friends.add(key(alice.loginId));
        alice.requestsFrom.add(key(carla.loginId));
        bundles.add(new Object[]{"credits_100", 1, 100L, 100L});
        bundles.add(new Object[]{"credits_550", 1, 550L, 500L});
        bundles.add(new Object[]{"credits_1200", 1, 1200L, 1000L});
        news.add(new Object[]{1, 0, "news", "The platform opens its community pages"});
        news.add(new Object[]{2, 101, "news", "Iron Banners: new siege engines"});
        news.add(new Object[]{3, 0, "event", "Weekend double rewards"});
        news.add(new Object[]{4, 104, "event", "Royal Cards tournament"});
    }

    public synchronized void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        http.createContext(CONTEXT + "/", this::handle);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "platform-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The UDID of the device activated with the push registration id (device/activate), null if none. */
    public synchronized String device(String registrationId) {
        return devices.get(registrationId);
    }

    /** A redeem PIN worth the aXcash amount, as one bought from the platform (for a test). */
    public synchronized void addPin(String pin, long amount) {
        pins.put(pin, amount);
    }

    /** The analytics hits collected so far (their Measurement Protocol fields: tid, t, ec, ea, el, cd1...). */
    public synchronized List<Map<String, String>> hits() {
        return new ArrayList<Map<String, String>>(hits);
    }

    /** Authority and path for RequestManager.BASE_URL*, e.g. "127.0.0.1:8123/galdano". */
    public String getBaseUrl() {
        return "127.0.0.1:" + getPort() + CONTEXT;
    }

    //---------------------------------------------------------------------------------------------
    // Transport
    //---------------------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req r = read(ex);
            if (r.p.length > 1 && r.p[0].equals("img")) {
                send(ex, 200, "image/png", png(r.p[1]));
                return;
            }
            if (r.p.length == 1 && r.p[0].equals("collect") && r.method.equals("POST")) { // an analytics hit (Measurement Protocol)
                synchronized (this) {
                    hits.add(new HashMap<String, String>(r.form));
                }
                // Google Analytics' collect endpoint answers a hit with a small GIF image, but
                // this one answers with an empty text/plain body. Like the real endpoint, it
                // checks none of the hit's fields.
                send(ex, 200, "text/plain", new byte[0]);
                return;
            }
            if (r.p.length > 1 && r.p[0].equals("web")) {
                String html;
                synchronized (this) {
                    html = web(r);
                }
                send(ex, html != null ? 200 : 404, "text/html; charset=utf-8",
                        (html != null ? html : page("Not found", "<p>No such page.</p>")).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject envelope = new JsonObject();
            int code = 200;
            try {
                JsonElement message;
                synchronized (this) {
                    message = api(r);
                }
                if (message == null) {
                    code = 404;
                    throw new Fail(404, new JsonPrimitive("No such endpoint: " + ex.getRequestMethod() + " " + String.join("/", r.p)));
                }
                envelope.addProperty("status", OK);
                envelope.add("message", message);
            } catch (Fail f) {
                envelope.addProperty("status", f.status);
                envelope.add("message", f.message);
            }
            send(ex, code, "application/json; charset=utf-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            JsonObject envelope = new JsonObject();
            envelope.addProperty("status", FAILED);
            envelope.addProperty("message", "Bad request: " + e);
            send(ex, 400, "application/json; charset=utf-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath().substring(CONTEXT.length());
        String[] raw = path.replaceAll("^/+", "").split("/");
        r.p = new String[raw.length];
        for (int i = 0; i < raw.length; i++) {
            r.p[i] = URLDecoder.decode(raw[i], "UTF-8");
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        r.base = "http://" + (host != null ? host : "127.0.0.1:" + getPort()) + CONTEXT;
        r.gameId = ex.getRequestHeaders().getFirst("GAMEID");
        r.token = ex.getRequestHeaders().getFirst("Authorization");
        r.game = r.gameId != null && r.gameId.matches("\\d{1,9}") ? Integer.valueOf(r.gameId) : null;
        r.udid = ex.getRequestHeaders().getFirst("UDID");
        r.language = ex.getRequestHeaders().getFirst("Accept-Language");
        r.language = r.language != null ? r.language : "";
        parseForm(ex.getRequestURI().getRawQuery(), r.query);
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        String body = bytes.toString("UTF-8").trim();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(body, r.form);
        } else if (!body.isEmpty()) {
            JsonElement json = new JsonParser().parse(body);
            if (json.isJsonObject()) {
                r.body = json.getAsJsonObject();
            }
        }
        return r;
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static boolean at(Req r, String method, String... pattern) {
        if (!r.method.equals(method) || r.p.length != pattern.length) {
            return false;
        }
        for (int i = 0; i < pattern.length; i++) {
            if (!pattern[i].equals("*") && !pattern[i].equals(r.p[i])) {
                return false;
            }
        }
        return true;
    }

    private static Fail fail(int status, String message) {
        return new Fail(status, new JsonPrimitive(message));
    }

    private static String str(Req r, String name) {
        JsonElement e = r.body.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw fail(FAILED, "Not a number: " + s);
        }
    }

    //---------------------------------------------------------------------------------------------
    // REST endpoints (RequestManager.ENDPOINT_*)
    //---------------------------------------------------------------------------------------------

    private JsonElement api(Req r) {
        // ---- account
        if (at(r, "GET", "user", "*", "validateusername") || at(r, "GET", "user", "*", "validateusername", "*")) {
            String name = r.p[1];
            if (!DataHelper.validateUsername(name)) {
                throw fail(FAILED, "A user name has 4 to 12 letters or digits.");
            }
            if (accounts.containsKey(key(name))) {
                JsonObject suggestions = new JsonObject();
                suggestions.add("suggested", gson.toJsonTree(suggest(name, r.p.length > 3 ? r.p[3] : null, 4)));
                throw new Fail(ACCOUNT_EXISTS, suggestions);
            }
            return text("The user name " + name + " is available.");
        }
        if (at(r, "GET", "user", "*", "validateusermail")) {
            if (!DataHelper.validateEmail(r.p[1])) {
                throw fail(FAILED, "This is not a valid e-mail address.");
            }
            if (byEmail(r.p[1]) != null) {
                throw fail(ACCOUNT_EXISTS, "This e-mail address is already in use.");
            }
            return text("The e-mail address is available.");
        }
        if (at(r, "POST", "user", "signup")) {
            String name = str(r, "loginId"), password = str(r, "password"), email = str(r, "email");
            if (!DataHelper.validateUsername(name)) {
                throw fail(FAILED, "A user name has 4 to 12 letters or digits.");
            }
            if (!DataHelper.validateEmail(email)) {
                throw fail(FAILED, "This is not a valid e-mail address.");
            }
            if (!DataHelper.validatePassword(password, password)) {
                throw fail(FAILED, "A password has at least 6 characters and no spaces.");
            }
            if (accounts.containsKey(key(name))) {
                throw fail(ACCOUNT_EXISTS, "The user name " + name + " is already in use.");
            }
            if (byEmail(email) != null) {
                throw fail(ACCOUNT_EXISTS, "This e-mail address is already in use.");
            }
            Account a = create(name, email, country(r));
            // the SDK signs in with md5(password) and signs up with the password itself
            a.password = DataHelper.md5(password);
            return text("The account " + a.loginId + " was created. Please confirm your e-mail address " + email + ".");
        }
        if (at(r, "POST", "user", "login")) {
            String name = str(r, "loginId");
            Account a = accounts.containsKey(key(name)) ? accounts.get(key(name)) : byEmail(name);
            if (a == null) {
                throw fail(ACCOUNT_MISSING, "There is no account " + name + ".");
            }
            if (a.password == null || !a.password.equalsIgnoreCase(str(r, "password"))) {
                throw fail(WRONG_PASSWORD, "Wrong user name or password.");
            }
            return session(r, a, null);
        }
        if (at(r, "POST", "user", "loginbyfacebook") || at(r, "POST", "user", "loginbygoogle")) {
            boolean facebook = r.p[1].equals("loginbyfacebook");
            String id = social(r, facebook);
            Account a = bySocial(facebook, id);
            if (a == null) {
                JsonObject suggestion = new JsonObject();
                suggestion.addProperty("suggestedId", suggest((facebook ? "fb" : "gg") + id.replaceAll("[^A-Za-z0-9]", ""), null, 1).get(0));
                throw new Fail(ACCOUNT_MISSING, suggestion);
            }
            return session(r, a, null);
        }
        if (at(r, "POST", "user", "signupandloginbyfacebook") || at(r, "POST", "user", "signupandloginbygoogle")) {
            boolean facebook = r.p[1].equals("signupandloginbyfacebook");
            String id = social(r, facebook), name = str(r, "loginId");
            Account a = bySocial(facebook, id);
            if (a != null) {
                return session(r, a, null);
            }
            if (!DataHelper.validateUsername(name)) {
                throw fail(FAILED, "A user name has 4 to 12 letters or digits.");
            }
            if (accounts.containsKey(key(name))) {
                JsonObject suggestion = new JsonObject();
                suggestion.addProperty("suggestedId", suggest(name, null, 1).get(0));
                throw new Fail(ACCOUNT_EXISTS, suggestion);
            }
            a = create(name, "", country(r));
            if (facebook) {
                a.facebookId = id;
            } else {
                a.googleId = id;
            }
            return session(r, a, "Welcome, " + a.loginId + "!");
        }
        if (at(r, "GET", "user", "userrecoveryurl")) {
            return text(r.base + "/web/recover?usermail=[USERMAIL]");
        }
        if (at(r, "GET", "user", "passwordrecoveryurl")) {
            return text(r.base + "/web/recover?username=[USERNAME]");
        }
        // ---- user, friends, messages
        if (at(r, "GET", "user", "balance")) {
            return text(String.valueOf(me(r, true).balance));
        }
        if (at(r, "GET", "user", "friendstoinvite")) {
            Account me = me(r, true);
            JsonArray list = new JsonArray();
            for (String k : me.friends) {
                Account f = accounts.get(k);
                if (!f.games.contains(r.game)) {
                    list.add(user(r, f, me));
                }
            }
            return list;
        }
        if (at(r, "POST", "user", "invitetogame")) {
            Account me = me(r, true);
            String friend = str(r, "friend");
            Account f = accounts.containsKey(key(friend)) ? accounts.get(key(friend)) : byEmail(friend);
            if (f == null && !DataHelper.validateEmail(friend)) {
                throw fail(ACCOUNT_MISSING, "There is no player " + friend + ".");
            }
            if (f != null && f.games.contains(r.game)) {
                throw fail(FAILED, f.loginId + " already plays this game.");
            }
            if (!me.invited.add(f != null ? key(f.loginId) : friend.toLowerCase())) {
                throw fail(FAILED, "You already invited " + friend + ".");
            }
            return text("Invitation sent to " + (f != null ? f.loginId : friend) + ".");
        }
        if (at(r, "POST", "user", "sendmessage")) {
            Account me = me(r, true);
            Account to = accounts.get(key(str(r, "loginId")));
            if (to == null) {
                throw fail(ACCOUNT_MISSING, "There is no player " + str(r, "loginId") + ".");
            }
            JsonObject message = new JsonObject();
            message.addProperty("from", me.loginId);
            message.addProperty("subject", str(r, "subject"));
            message.addProperty("message", str(r, "message"));
            message.addProperty("sendingType", str(r, "sendingType"));
            to.inbox.add(message);
            return text("Message sent to " + to.loginId + ".");
        }
        if (at(r, "GET", "user", "friends", "*", "*", "*")) {
            Account viewer = me(r, false);
            Account of = accounts.get(key(r.p[2]));
            if (of == null) {
                throw fail(ACCOUNT_MISSING, "There is no player " + r.p[2] + ".");
            }
            return page(r, viewer, keys(of.friends), num(r.p[3]), num(r.p[4]));
        }
        if (at(r, "GET", "user", "friendsbygame", "*", "*", "*")) {
            Account me = me(r, true);
            List<Account> playing = new ArrayList<Account>();
            for (Account f : keys(me.friends)) {
                if (f.games.contains(num(r.p[2]))) {
                    playing.add(f);
                }
            }
            return page(r, me, playing, num(r.p[3]), num(r.p[4]));
        }
        if (at(r, "GET", "user")) {
            Account me = me(r, true);
            return user(r, me, me);
        }
        if (at(r, "GET", "user", "*")) {
            Account viewer = me(r, false);
            Account a = accounts.get(key(r.p[1]));
            if (a == null) {
                throw fail(ACCOUNT_MISSING, "There is no player " + r.p[1] + ".");
            }
            return user(r, a, viewer);
        }
        // ---- content
        if (at(r, "GET", "content", "menu-items")) {
            me(r, false);
            JsonArray items = new JsonArray();
            items.add(menuItem(1, "News", r.base + "/web/news?gameId=" + r.gameId));
            items.add(menuItem(2, "Events", r.base + "/web/events?gameId=" + r.gameId));
            items.add(menuItem(3, "Disclaimer", r.base + "/web/disclaimer"));
            return items;
        }
        if (at(r, "GET", "content", "notificationstatus", "*", "*")) {
            Account me = me(r, false);
            JsonObject status = new JsonObject();
            status.addProperty("gameId", games.isEmpty() ? 0 : new ArrayList<Integer>(games.keySet()).get(games.size() - 1));
            status.addProperty("linx", me != null ? me.requestsFrom.size() : 0);
            JsonArray items = new JsonArray();
            items.add(notification(1, "news", num(r.p[2])));
            items.add(notification(2, "event", num(r.p[3])));
            status.add("menuItemNotifications", items);
            return status;
        }
        if (at(r, "GET", "content", "newsurl")) {
            me(r, false);
            return text(r.base + "/web/news?gameId=" + r.gameId);
        }
        if (at(r, "GET", "content", "about")) {
            me(r, false);
            return text(r.base + "/web/about?gameId=" + r.gameId);
        }
        if (at(r, "GET", "content", "disclaimer")) {
            me(r, false);
            return text(r.base + "/web/disclaimer");
        }
        // ---- credits
        if (at(r, "GET", "credits", "bundles", "walletbundlesInfo") || at(r, "GET", "credits", "bundles", "walletbundles", "*")) {
            me(r, false);
            JsonArray list = new JsonArray();
            for (Object[] b : bundles) {
                JsonObject o = new JsonObject();
                o.addProperty("productId", (String) b[0]);
                o.addProperty("productType", (Integer) b[1]);
                o.addProperty("credits", (Long) b[2]);
                o.addProperty("axPrice", (Long) b[3]);
                list.add(o);
            }
            return list;
        }
        if (at(r, "POST", "credits", "bundles", "purchaseax", "*")) {
            Account me = me(r, true);
            Object[] b = bundle(str(r, "productId"));
            if (b == null) {
                throw fail(FAILED, "There is no product " + str(r, "productId") + ".");
            }
            if (me.balance < (Long) b[3]) {
                throw fail(FAILED, "Not enough aXcash: the bundle costs " + b[3] + ", the balance is " + me.balance + ".");
            }
            me.balance -= (Long) b[3];
            return transaction(me, b, "axcash", r.p[3], null);
        }
        if (at(r, "POST", "credits", "bundles", "purchasewallet", "*")) {
            Account me = me(r, true);
            Object[] b = bundle(str(r, "productId"));
            String token = str(r, "token"), order = str(r, "googlePurchaseId");
            if (b == null) {
                throw fail(PAYMENT_UNKNOWN_PRODUCT, "There is no product " + str(r, "productId") + ".");
            }
            if (token.isEmpty() || order.isEmpty()) {
                throw fail(PAYMENT_BAD_RECEIPT, "The purchase has no token or order id.");
            }
            if (orders.containsKey(order)) {
                // a retried purchase gets its first answer again
                if (!orders.get(order).get("loginId").getAsString().equals(me.loginId)) {
                    throw fail(PAYMENT_ORDER_USED, "The order " + order + " belongs to another account.");
                }
                return orders.get(order);
            }
            JsonObject t = transaction(me, b, "googleplay", r.p[3], order);
            orders.put(order, t);
            return t;
        }
        if (at(r, "GET", "credits", "redeempinurl")) {
            me(r, false);
            return text(r.base + "/web/redeem?lang=" + language(r));
        }
        // ---- games
        if (at(r, "GET", "games", "filters")) {
            JsonArray list = new JsonArray();
            list.add(filter(-1, "Overview"));
            for (int i = 0; i < filters.size(); i++) {
                list.add(filter(i + 1, filters.get(i)));
            }
            return list;
        }
        if (at(r, "GET", "games", "overview")) {
            me(r, false);
            List<Game> all = new ArrayList<Game>(games.values());
            List<Game> featured = new ArrayList<Game>(all), newest = new ArrayList<Game>(all), played = new ArrayList<Game>(all);
            featured.sort((a, b) -> Float.compare(b.review, a.review));
            newest.sort((a, b) -> b.id - a.id);
            played.sort((a, b) -> players(b) - players(a));
            JsonArray sections = new JsonArray();
            sections.add(section(r, "Featured", featured.subList(0, Math.min(3, featured.size()))));
            sections.add(section(r, "New", newest.subList(0, Math.min(4, newest.size())))); // a section shows four games
            sections.add(section(r, "Most played", played.subList(0, Math.min(4, played.size()))));
            return sections;
        }
        if (at(r, "GET", "games", "popularamongfriends")) {
            Account me = me(r, true);
            JsonArray list = new JsonArray();
            for (Game g : games.values()) {
                JsonArray playing = new JsonArray();
                for (Account f : keys(me.friends)) {
                    if (f.games.contains(g.id)) {
                        playing.add(user(r, f, me));
                    }
                }
                if (playing.size() > 0) {
                    JsonObject o = gameModel(r, g);
                    o.addProperty("friendsCount", playing.size());
                    o.add("friendsPlaying", playing);
                    list.add(o);
                }
            }
            return list;
        }
        if (at(r, "GET", "games", "search", "*")) {
            me(r, false);
            int filter = num(r.p[2]);
            if (filter != -1 && (filter < 1 || filter > filters.size())) {
                throw fail(FAILED, "There is no filter " + filter + ".");
            }
            JsonArray list = new JsonArray();
            for (Game g : games.values()) {
                if (filter == -1 || g.genres.contains(filters.get(filter - 1))) {
                    list.add(gameModel(r, g));
                }
            }
            return list;
        }
        if (at(r, "GET", "games", "*")) {
            me(r, false);
            Game g = games.get(num(r.p[1]));
            if (g == null) {
                throw fail(FAILED, "There is no game " + r.p[1] + ".");
            }
            JsonObject o = gameModel(r, g);
            o.addProperty("description", g.description);
            o.addProperty("idGooglePlay", "com.example.game" + g.id);
            o.addProperty("newsUrl", r.base + "/web/news?gameId=" + g.id);
            o.addProperty("eventsUrl", r.base + "/web/events?gameId=" + g.id);
            o.addProperty("videoUrl", "video" + g.id);
            o.addProperty("averageReview", g.review);
            o.addProperty("totalPlayers", players(g));
            JsonArray shots = new JsonArray();
            for (int i = 1; i <= 3; i++) {
                shots.add(r.base + "/img/game" + g.id + "-shot" + i + ".png");
            }
            o.add("screenshots", shots);
            JsonArray genres = new JsonArray();
            for (String genre : g.genres) {
                JsonObject o2 = new JsonObject();
                o2.addProperty("genreName", genre);
                genres.add(o2);
            }
            o.add("gameGenres", genres);
            return o;
        }
        // ---- community
        if (at(r, "GET", "community", "overview")) {
            me(r, false);
            JsonArray list = new JsonArray();
            for (int i = feed.size() - 1; i >= 0 && list.size() < 20; i--) {
                Object[] f = feed.get(i);
                Account a = accounts.get(f[0]);
                JsonObject o = new JsonObject();
                o.addProperty("userName", a.loginId);
                o.addProperty("avatarUrl", avatar(r, a));
                o.addProperty("description", a.loginId + " " + f[1]);
                o.addProperty("gameId", (Integer) f[2]);
                o.addProperty("gameTitle", gameTitle((Integer) f[2]));
                o.addProperty("imageUrl", r.base + "/img/game" + f[2] + ".png");
                o.addProperty("plattformImage", r.base + "/img/platform-android.png");
                list.add(o);
            }
            return list;
        }
        if (at(r, "GET", "community", "getpendinglinx", "*", "*")) {
            Account me = me(r, true);
            return page(r, me, keys(me.requestsFrom), num(r.p[2]), num(r.p[3]));
        }
        if (at(r, "POST", "community", "addlinx")) {
            Account me = me(r, true);
            Account other = other(r, me);
            if (me.friends.contains(key(other.loginId))) {
                throw fail(FAILED, other.loginId + " is already your friend.");
            }
            if (me.requestsFrom.remove(key(other.loginId))) {
                befriend(r, me, other);
                return text(other.loginId + " is now your friend.");
            }
            if (!other.requestsFrom.add(key(me.loginId))) {
                throw fail(FAILED, "You already asked " + other.loginId + ".");
            }
            return text("Friend request sent to " + other.loginId + ".");
        }
        if (at(r, "POST", "community", "confirmlinx") || at(r, "POST", "community", "rejectlinx")) {
            Account me = me(r, true);
            Account other = other(r, me);
            if (!me.requestsFrom.remove(key(other.loginId))) {
                throw fail(FAILED, other.loginId + " did not ask to be your friend.");
            }
            if (r.p[1].equals("rejectlinx")) {
                return text("The request of " + other.loginId + " was rejected.");
            }
            befriend(r, me, other);
            return text(other.loginId + " is now your friend.");
        }
        if (at(r, "POST", "community", "deletelinx")) {
            Account me = me(r, true);
            Account other = other(r, me);
            if (!me.friends.remove(key(other.loginId))) {
                throw fail(FAILED, other.loginId + " is not your friend.");
            }
            other.friends.remove(key(me.loginId));
            return text(other.loginId + " was removed from your friends.");
        }
        if (at(r, "GET", "community", "search", "*")) {
            Account viewer = me(r, false);
            String q = r.p[2];
            Account a = accounts.containsKey(key(q)) ? accounts.get(key(q)) : byEmail(q);
            for (Account x : accounts.values()) {
                if (a == null && String.valueOf(x.id).equals(q)) {
                    a = x;
                }
            }
            if (a == null) {
                throw fail(ACCOUNT_MISSING, "There is no player " + q + ".");
            }
            return user(r, a, viewer);
        }
        // ---- device, push
        if (at(r, "POST", "device", "login")) {
            Account me = me(r, false);
            if (r.game == null) {
                throw fail(FAILED, "The request names no game.");
            }
            if (me == null) {
                guestAccesses.put(r.udid, guestAccesses.getOrDefault(r.udid, 0) + 1);
                return text("Guest access " + guestAccesses.get(r.udid) + " of device " + r.udid + " to game " + r.game + " logged.");
            }
            me.udids.add(r.udid);
            if (me.games.add(r.game)) {
                feed.add(new Object[]{key(me.loginId), "started playing " + gameTitle(r.game), r.game});
            }
            return text("Access of " + me.loginId + " to game " + r.game + " logged.");
        }
        if (at(r, "GET", "device", "settings")) {
            me(r, false);
            if (r.game == null) {
                throw fail(FAILED, "The request names no game.");
            }
            JsonArray list = new JsonArray();
            list.add(setting("axEnabled", "true"));
            list.add(setting("superSonicEnabled", "true"));
            list.add(setting("superSonicKey", "local-offerwall-" + r.gameId));
            list.add(setting("googleWebApplicationKey", "local-web-client-" + r.gameId));
            list.add(setting("googleApiKeyPro", "local-youtube-" + r.gameId));
            list.add(setting("analyticsTrackerId", "UA-LOCAL-" + r.gameId));
            return list;
        }
        if (at(r, "POST", "device", "activate")) {
            String registration = str(r, "registrationId");
            if (registration.isEmpty()) {
                throw fail(FAILED, "The device has no push registration id.");
            }
            devices.put(registration, r.udid);
            deviceGames.put(registration, r.gameId);
            return text("Device " + r.udid + " activated.");
        }
        if (at(r, "POST", "push", "generic")) {
            String registration = str(r, "registrationId");
            if (!devices.containsKey(registration)) {
                throw fail(FAILED, "The registration id " + registration + " belongs to no activated device.");
            }
            JsonObject push = new JsonObject();
            push.addProperty("type", str(r, "sType"));
            push.addProperty("value", str(r, "sValue"));
            push.addProperty("extra", str(r, "sExtra"));
            push.addProperty("gameId", str(r, "gameId"));
            return push;
        }
        return rewardRoutes(r);
    }

    /**
     * The ad network's reward callback (an offer completed, a video watched): the credits go to the
     * user's game as a settled purchase does, and a creditsRewardReady push to each device the user played
     * on has the game take them up; each event is credited once.
     */
    private JsonElement rewardRoutes(Req r) {
        if (at(r, "GET", "offerwall", "callback")) {
            Account a = accounts.get(key(r.query.containsKey("appUserId") ? r.query.get("appUserId") : ""));
            if (a == null) {
                throw fail(ACCOUNT_MISSING, "There is no player " + r.query.get("appUserId") + ".");
            }
            long credits = num(r.query.get("rewards"));
            if (credits <= 0 || !rewardEvents.add(String.valueOf(r.query.get("eventId")))) {
                throw fail(FAILED, "The reward event is not valid or was credited already.");
            }
            if (payments != null) {
                payments.settled(a.id, credits);
            }
            for (Map.Entry<String, String> device : devices.entrySet()) {
                if (pushes != null && a.udids.contains(device.getValue())) {
                    Map<String, String> push = new HashMap<String, String>();
                    push.put("type", "creditsRewardReady");
                    push.put("value", credits + " free credits have arrived.");
                    push.put("extra", String.valueOf(credits));
                    push.put("gameId", deviceGames.get(device.getKey()));
                    pushes.send(device.getKey(), push);
                }
            }
            return text(credits + " credits for " + a.loginId + ".");
        }
        return null;
    }

    //---------------------------------------------------------------------------------------------
    // Web pages and images
    //---------------------------------------------------------------------------------------------

    private String web(Req r) {
        String what = r.p[1];
        if (what.equals("about")) {
            return page("About", "<p>Platform services for game " + esc(r.query.get("gameId")) + ": accounts, friends, games and aXcash.</p>"
                    + "<p>" + accounts.size() + " players, " + games.size() + " games.</p>");
        }
        if (what.equals("disclaimer")) {
            return page("Disclaimer", "<p>Purchases made with aXcash cannot be refunded.</p>");
        }
        if (what.equals("news") || what.equals("events")) {
            String kind = what.equals("news") ? "news" : "event";
            StringBuilder list = new StringBuilder("<ul>");
            for (Object[] n : news) {
                if (n[2].equals(kind) && ((Integer) n[1] == 0 || String.valueOf(n[1]).equals(r.query.get("gameId")))) {
                    list.append("<li>").append(esc((String) n[3])).append("</li>");
                }
            }
            return page(what.equals("news") ? "News" : "Events", list.append("</ul>").toString());
        }
        if (what.equals("recover")) {
            String mail = r.query.get("usermail"), name = r.query.get("username");
            Account a = mail != null ? byEmail(mail) : name != null ? accounts.get(key(name)) : null;
            if (a == null || a.email.isEmpty()) {
                return page("Password recovery", "<p>No account with an e-mail address matches " + esc(mail != null ? mail : name) + ".</p>");
            }
            return page("Password recovery", "<p>A link to choose a new password was sent to "
                    + esc(a.email.replaceAll("(?<=.).(?=[^@]*@)", "*")) + ".</p>");
        }
        if (what.equals("redeem")) {
            String login = r.method.equals("POST") ? r.form.get("loginId") : r.query.get("loginId");
            Account a = login != null ? accounts.get(key(login)) : null;
            String result = "";
            if (r.method.equals("POST")) {
                String pin = r.form.containsKey("pin") ? r.form.get("pin").trim() : "";
                Long amount = pins.remove(pin);
                if (a == null) {
                    result = "<p>Sign in to redeem a PIN.</p>";
                    if (amount != null) {
                        pins.put(pin, amount);
                    }
                } else if (amount == null) {
                    result = "<p>The PIN " + esc(pin) + " is not valid or was used already.</p>";
                } else {
                    a.balance += amount;
                    result = "<p>" + amount + " aXcash added. The balance of " + esc(a.loginId) + " is " + a.balance + ".</p>";
                }
            }
            return page("Redeem PIN", result + "<form method=\"post\" action=\"" + r.base + "/web/redeem\">"
                    + "<input type=\"hidden\" name=\"loginId\" value=\"" + esc(login) + "\">"
                    + "<input name=\"pin\" placeholder=\"PIN\"> <input type=\"submit\" value=\"Redeem\"></form>");
        }
        return null;
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A solid square whose colour follows from the name, so pictures tell apart. */
    private static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.6f, 0.85f);
        for (int y = 0; y < 96; y++) {
            for (int x = 0; x < 96; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    //---------------------------------------------------------------------------------------------
    // State helpers
    //---------------------------------------------------------------------------------------------

    private static String key(String loginId) {
        return loginId.toLowerCase();
    }

    private static JsonPrimitive text(String s) {
        return new JsonPrimitive(s);
    }

    private void game(int id, String title, String description, float review, int basePlayers, String... genres) {
        Game g = new Game();
        g.id = id;
        g.title = title;
        g.description = description;
        g.review = review;
        g.basePlayers = basePlayers;
        g.genres = Arrays.asList(genres);
        games.put(id, g);
    }

    private Account seed(String name, String password, String country, float review, Integer... played) {
        Account a = create(name, name + "@example.com", country);
        a.password = DataHelper.md5(password);
        a.review = review;
        for (Integer g : played) {
            a.games.add(g);
            feed.add(new Object[]{key(name), "started playing " + gameTitle(g), g});
        }
        return a;
    }

    private Account create(String name, String email, String country) {
        Account a = new Account();
        a.id = nextUserId++;
        a.loginId = name;
        a.email = email;
        a.country = country;
        accounts.put(key(name), a);
        return a;
    }

    private Account byEmail(String email) {
        for (Account a : accounts.values()) {
            if (!a.email.isEmpty() && a.email.equalsIgnoreCase(email)) {
                return a;
            }
        }
        return null;
    }

    private Account bySocial(boolean facebook, String id) {
        for (Account a : accounts.values()) {
            if (id.equals(facebook ? a.facebookId : a.googleId)) {
                return a;
            }
        }
        return null;
    }

    /** The social id of a Facebook or Google sign-in; the stand-in services give any non-empty token. */
    private static String social(Req r, boolean facebook) {
        String token = str(r, facebook ? "facebookToken" : "googleToken"), id = str(r, facebook ? "facebookId" : "googleId");
        if (token.isEmpty() || id.isEmpty()) {
            throw fail(FAILED, (facebook ? "Facebook" : "Google") + " sign-in gave no token or user id.");
        }
        return id;
    }

    /** Free user names near the one asked for (and the e-mail's local part, when given). */
    private List<String> suggest(String name, String email, int count) {
        List<String> stems = new ArrayList<String>();
        if (email != null && email.contains("@")) {
            stems.add(email.substring(0, email.indexOf('@')).replaceAll("[^A-Za-z0-9]", ""));
        }
        stems.add(name.replaceAll("[^A-Za-z0-9]", ""));
        List<String> out = new ArrayList<String>();
        for (int n = 1; out.size() < count; n++) {
            for (String stem : stems) {
                String tail = String.valueOf(n);
                String candidate = (stem.length() + tail.length() > 12 ? stem.substring(0, 12 - tail.length()) : stem) + tail;
                if (candidate.length() >= 4 && !accounts.containsKey(key(candidate)) && !out.contains(candidate) && out.size() < count) {
                    out.add(candidate);
                }
            }
        }
        return out;
    }

    /** The country of an Accept-Language like "es-ES". */
    private static String country(Req r) {
        int dash = r.language.indexOf('-');
        return dash > 0 ? r.language.substring(dash + 1, Math.min(r.language.length(), dash + 3)).toUpperCase() : "";
    }

    private static String language(Req r) {
        return r.language.length() < 2 ? "en" : r.language.substring(0, 2);
    }

    /**
     * The signed-in account. A token that is unknown or expired is refused (-993); a missing one where
     * the endpoint needs a session (a guest has none) is a plain refusal.
     */
    private Account me(Req r, boolean required) {
        if (r.token == null || r.token.isEmpty()) {
            if (required) {
                throw fail(FAILED, "Please sign in.");
            }
            return null;
        }
        Object[] s = sessions.get(r.token);
        if (s == null || (Long) s[1] <= System.currentTimeMillis()) {
            sessions.remove(r.token);
            throw fail(UNAUTHORIZED, "Your session has expired. Please sign in again.");
        }
        return accounts.get(s[0]);
    }

    private Account other(Req r, Account me) {
        Account other = accounts.get(key(str(r, "loginId")));
        if (other == null) {
            throw fail(ACCOUNT_MISSING, "There is no player " + str(r, "loginId") + ".");
        }
        if (other == me) {
            throw fail(FAILED, "That is you.");
        }
        return other;
    }

    private void befriend(Req r, Account a, Account b) {
        a.friends.add(key(b.loginId));
        b.friends.add(key(a.loginId));
        a.requestsFrom.remove(key(b.loginId));
        b.requestsFrom.remove(key(a.loginId));
        feed.add(new Object[]{key(a.loginId), "is now friends with " + b.loginId, r.game != null ? r.game : 0});
    }

    private List<Account> keys(Set<String> keys) {
        List<Account> list = new ArrayList<Account>();
        for (String k : keys) {
            list.add(accounts.get(k));
        }
        return list;
    }

    private int players(Game g) {
        int n = g.basePlayers;
        for (Account a : accounts.values()) {
            n += a.games.contains(g.id) ? 1 : 0;
        }
        return n;
    }

    private String gameTitle(int id) {
        return games.containsKey(id) ? games.get(id).title : id == 0 ? "the platform" : "game " + id;
    }

    private Object[] bundle(String productId) {
        for (Object[] b : bundles) {
            if (b[0].equals(productId)) {
                return b;
            }
        }
        return null;
    }

    //---------------------------------------------------------------------------------------------
    // JSON of the SDK's models (models/*)
    //---------------------------------------------------------------------------------------------

    /** models/Session: token, expirationDate (ms), user (UserPrivate), message. */
    private JsonObject session(Req r, Account a, String message) {
        String token = UUID.randomUUID().toString();
        long expires = System.currentTimeMillis() + SESSION_MS;
        sessions.put(token, new Object[]{key(a.loginId), expires});
        JsonObject s = new JsonObject();
        s.addProperty("token", token);
        s.addProperty("expirationDate", expires);
        s.add("user", user(r, a, a));
        if (message != null) {
            s.addProperty("message", message);
        }
        return s;
    }

    private String avatar(Req r, Account a) {
        return r.base + "/img/avatar-" + key(a.loginId) + ".png";
    }

    /** models/UserPrivate (GaldanoUser + country, review, gamesPlaying, activities); e-mail and balance only for oneself. */
    private JsonObject user(Req r, Account a, Account viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", a.id);
        o.addProperty("loginId", a.loginId);
        o.addProperty("email", a == viewer ? a.email : "");
        o.addProperty("avatarUrl", avatar(r, a));
        o.addProperty("gender", a.gender);
        o.addProperty("playing", a.games.contains(r.game));
        o.addProperty("balance", a == viewer ? a.balance : 0);
        o.addProperty("isFriend", viewer != null && viewer.friends.contains(key(a.loginId)));
        o.addProperty("country", a.country);
        o.addProperty("review", a.review);
        JsonArray playing = new JsonArray();
        for (Integer id : a.games) {
            if (games.containsKey(id)) {
                playing.add(gameModel(r, games.get(id)));
            }
        }
        o.add("gamesPlaying", playing);
        JsonArray activities = new JsonArray();
        for (int i = feed.size() - 1; i >= 0; i--) {
            Object[] f = feed.get(i);
            if (f[0].equals(key(a.loginId))) {
                JsonObject act = new JsonObject();
                act.addProperty("gameId", (Integer) f[2]);
                act.addProperty("gameTitle", gameTitle((Integer) f[2]));
                act.addProperty("imageUrl", r.base + "/img/game" + f[2] + ".png");
                act.addProperty("description", a.loginId + " " + f[1]);
                activities.add(act);
            }
        }
        o.add("activities", activities);
        return o;
    }

    /** models/FriendsList: one page from offset; next/previous are offsets, -1 when none. */
    private JsonObject page(Req r, Account viewer, List<Account> all, int perPage, int offset) {
        perPage = perPage > 0 ? perPage : Math.max(1, all.size());
        offset = Math.max(0, offset);
        JsonArray friends = new JsonArray();
        for (int i = offset; i < Math.min(all.size(), offset + perPage); i++) {
            friends.add(user(r, all.get(i), viewer));
        }
        JsonObject o = new JsonObject();
        o.add("friends", friends);
        o.addProperty("friendsNumber", all.size());
        o.addProperty("next", offset + perPage < all.size() ? offset + perPage : -1);
        o.addProperty("previous", offset > 0 ? Math.max(0, offset - perPage) : -1);
        return o;
    }

    /** models/GameModel: id, title, thumb. */
    private JsonObject gameModel(Req r, Game g) {
        JsonObject o = new JsonObject();
        o.addProperty("id", g.id);
        o.addProperty("title", g.title);
        o.addProperty("thumb", r.base + "/img/game" + g.id + ".png");
        return o;
    }

    private JsonObject section(Req r, String title, List<Game> list) {
        JsonArray games = new JsonArray();
        for (Game g : list) {
            games.add(gameModel(r, g));
        }
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.add("gamesList", games);
        return o;
    }

    private static JsonObject filter(int id, String title) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("title", title);
        return o;
    }

    /** models/MenuItem of the server: id >= 0, icon 0 (the SDK picks it by type), type 1 = web page. */
    private static JsonObject menuItem(int id, String text, String link) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("icon", 0);
        o.addProperty("text", text);
        o.addProperty("link", link);
        o.addProperty("menuType", 1);
        return o;
    }

    /** models/MenuItemNotification: the newest id of news (1) or events (2) and how many came after lastSeen. */
    private JsonObject notification(int id, String kind, int lastSeen) {
        int last = 0, unread = 0;
        for (Object[] n : news) {
            if (n[2].equals(kind)) {
                last = Math.max(last, (Integer) n[0]);
                unread += (Integer) n[0] > lastSeen ? 1 : 0;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("lastId", last);
        o.addProperty("notReadCount", unread);
        return o;
    }

    private static JsonObject setting(String type, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("value", value);
        return o;
    }

    /** Where settled purchases are told from now on. */
    public void setPayments(Payments payments) {
        this.payments = payments;
    }

    /** Where pushes to the users' devices are sent from now on. */
    public void setPushes(Pushes pushes) {
        this.pushes = pushes;
    }

    /** models/Transaction of a bundle purchase, settled (the payments listener is told). */
    private JsonObject transaction(Account me, Object[] b, String method, String country, String order) {
        if (payments != null) {
            payments.settled(me.id, (Long) b[2]);
        }
        JsonObject t = new JsonObject();
        t.addProperty("transactionId", nextTransaction++);
        t.addProperty("loginId", me.loginId);
        t.addProperty("productId", (String) b[0]);
        t.addProperty("credits", (Long) b[2]);
        t.addProperty("axPrice", method.equals("axcash") ? (Long) b[3] : 0L);
        t.addProperty("method", method);
        t.addProperty("country", country);
        if (order != null) {
            t.addProperty("orderId", order);
        }
        t.addProperty("balance", me.balance);
        t.addProperty("date", System.currentTimeMillis());
        return t;
    }
}
