package com.belrivio.sow;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.AccountType;
import com.belrivio.sow.common.model.DataRegistry;
import com.belrivio.sow.common.model.city.City;
import com.belrivio.sow.common.model.purchase.Environment;
import com.belrivio.sow.services.Analytics;
import com.belrivio.sow.services.DeviceInfo;
import com.belrivio.sow.services.DialogListener;
import com.belrivio.sow.services.GaldanoHandler;
import com.belrivio.sow.services.Initializer;
import com.belrivio.sow.services.InnerFrameService;
import com.belrivio.sow.services.InputDialog;
import com.belrivio.sow.services.LoginCallback;
import com.belrivio.sow.services.LoginService;
import com.belrivio.sow.services.NotificationService;
import com.belrivio.sow.services.ReferrerTracker;
import com.belrivio.sow.services.Services;
import com.belrivio.sow.services.StoreService;
import com.belrivio.sow.services.TextRenderer;
import com.belrivio.sow.loading.MainScreen;
import com.belrivio.sow.widgets.HasText;
import com.belrivio.sow.widgets.HintTextField;
import com.google.gson.JsonObject;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import servers.ChatServer;
import servers.GameServer;

/**
 * Runs a game (an ApplicationListener) in libGDX's headless backend as a phone would: a 720x1280
 * screen, a GL20 that answers every call without drawing, internal files from the assets folder and
 * local files and preferences in a folder of their own, and the platform services of
 * {@link Services} answered plainly (a signed-in platform user, text drawn as blank textures).
 * Each frame runs on the backend's thread; {@link #await} waits there for a state of the stage.
 * {@link #startGame} plays against the stand-in servers of stubs/servers, and the game's tests go
 * through it with the helpers here: taps, what a screen shows, the client's city, the server's player.
 */
public class GameHost implements ApplicationListener {
    public static final int WIDTH = 720, HEIGHT = 1280;
    public static final File ASSETS = new File("src/main/assets");
    public static final long WAIT = 10000;

    private static final Map<HintTextField, DialogListener> INPUT_LISTENERS = new HashMap<>();

    private final ApplicationListener game;
    private final File assets, home;
    private final Map<String, Preferences> preferences = new HashMap<>();
    private HeadlessApplication app;
    private Predicate<Stage> awaited;
    private InputProcessor screen;
    private Thread loop;
    private volatile String shown = "", result, music;
    private volatile Throwable failure;
    private GameServer gameServer;
    private ChatServer chatServer;
    private int playerId;

    public GameHost(ApplicationListener game, File assets, File home) {
        this.game = game;
        this.assets = assets;
        this.home = home;
    }

    public GameHost start() {
        installServices();
        app = new HeadlessApplication(this) {
            @Override
            public Preferences getPreferences(String name) {
                return preferences.computeIfAbsent(name, n -> new HeadlessPreferences(new HostFile(n, Files.FileType.Local)));
            }

            @Override
            public void postRunnable(Runnable runnable) {
                super.postRunnable(() -> guarded(runnable));
            }
        };
        return this;
    }

    /**
     * Starts the game server (what its newPlayers start with set as the test wants), a chat server
     * beside it and the game on a fresh phone (home), and runs frames until MainScreen shows the player.
     */
    public static GameHost startGame(GameServer gameServer, File home) throws Exception {
        gameServer.start();
        ChatServer chatServer = new ChatServer(GameServer.DEFAULT_CHAT_PORT, GameServer.PUSHER_KEY, GameServer.PUSHER_SECRET);
        try {
            chatServer.start();
        } catch (Exception e) { // a port in use
            gameServer.stop();
            throw e;
        }
        gameServer.chat = chatServer;
        GameServices.init();
        GameHost host = new GameHost(new MainGame(), ASSETS, home).start();
        host.gameServer = gameServer;
        host.chatServer = chatServer;
        try {
            host.await(stage -> stage instanceof MainScreen && PlayerActions.getPlayer() != null, 60000);
        } catch (AssertionError e) {
            host.stop();
            throw e;
        }
        host.playerId = PlayerActions.getPlayer().ownerId();
        return host;
    }

    /** Ends the frames (pause and dispose run) and waits for the backend's thread; then the servers {@link #startGame} started. */
    public void stop() throws InterruptedException {
        app.exit();
        loop.join(10000);
        if (chatServer != null) {
            chatServer.stop();
            gameServer.stop();
        }
    }

    /**
     * Runs frames until the current screen (the input processor) satisfies the condition, then
     * returns what it shows; fails with what was shown last on a fault or the timeout.
     */
    public String await(Predicate<Stage> condition, long timeoutMillis) throws InterruptedException {
        result = null;
        awaited = condition;
        long end = System.currentTimeMillis() + timeoutMillis;
        while (result == null && failure == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        if (result == null) {
            throw new AssertionError("not reached; last shown:\n" + shown, failure);
        }
        return result;
    }

    @Override
    public void create() {
        loop = Thread.currentThread();
        Gdx.files = new HostFiles();
        Gdx.audio = new MockAudio() { // plays nothing; keeps which music the game opened last
            @Override
            public Music newMusic(FileHandle file) {
                music = file.path();
                return super.newMusic(file);
            }
        };
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class}, new NoDrawing());
        final Graphics graphics = Gdx.graphics;
        Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class<?>[]{Graphics.class},
                (proxy, m, args) -> {
                    switch (m.getName()) {
                        case "getWidth": case "getBackBufferWidth": return WIDTH;
                        case "getHeight": case "getBackBufferHeight": return HEIGHT;
                        case "getDensity": return 2f;
                        case "getGL20": return Gdx.gl20;
                        default: return m.invoke(graphics, args);
                    }
                });
        final Input input = Gdx.input; // keeps the screen the game makes the input processor
        Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class<?>[]{Input.class}, (proxy, m, args) ->
                m.getName().equals("setInputProcessor") ? screen = (InputProcessor) args[0]
                        : m.getName().equals("getInputProcessor") ? screen : m.invoke(input, args));
        guarded(() -> {
            DataRegistry.reload(); // tables another test in this JVM loaded from its own files are read again
            game.create();
            game.resize(WIDTH, HEIGHT);
        });
    }

    @Override
    public void render() {
        guarded(this::frame);
    }

    /** Runs frame work; the first fault stops the frames. */
    private void guarded(Runnable work) {
        if (failure != null) {
            return;
        }
        try {
            work.run();
        } catch (Throwable t) {
            failure = t;
            t.printStackTrace();
            app.exit();
        }
    }

    private void frame() {
        game.render();
        Stage stage = screen instanceof Stage ? (Stage) screen : null;
        String now = stage == null ? "" : describe(stage);
        if (!now.equals(shown)) {
            System.out.println(now);
            shown = now;
        }
        if (awaited != null && stage != null && awaited.test(stage)) {
            awaited = null;
            result = now;
        }
    }

    @Override
    public void resize(int width, int height) {
        guarded(() -> game.resize(width, height));
    }

    @Override
    public void pause() {
        guarded(game::pause);
    }

    @Override
    public void resume() {
        guarded(game::resume);
    }

    @Override
    public void dispose() {
        guarded(game::dispose);
    }

    /** The stage's visible actors, one a line, indented by depth: class, name, text. */
    public static String describe(Stage stage) {
        StringBuilder out = new StringBuilder("== ").append(stage.getClass().getSimpleName()).append('\n');
        for (Actor a : stage.getActors()) {
            describe(a, 1, out);
        }
        return out.toString();
    }

    private static void describe(Actor a, int depth, StringBuilder out) {
        if (!a.isVisible()) {
            return;
        }
        String text = a instanceof HasText && ((HasText) a).getText() != null ? ((HasText) a).getText().toString() : null;
        if (a.getName() != null || text != null) {
            for (int i = 0; i < depth; i++) {
                out.append("  ");
            }
            out.append(a.getClass().getSimpleName()).append(a.getName() == null ? "" : " " + a.getName())
                    .append(text == null ? "" : " \"" + text.replace('\n', ' ') + "\"").append('\n');
        }
        if (a instanceof Group) {
            for (Actor child : ((Group) a).getChildren()) {
                describe(child, depth + 1, out);
            }
        }
    }

    /**
     * Taps the actor at the path of names once it shows, as a finger would: each name (a prefix when it
     * ends in "*") is looked up among the shown actors under the one before, the topmost of them.
     */
    public void tap(String... path) throws InterruptedException {
        await(stage -> tap(stage, path), WAIT);
    }

    /** In a march's dialog: the first hero, then count troops of the troop id, each page left with its next button. */
    public void marchWith(int troopId, String count) throws InterruptedException {
        tap("hero#1", "heroSelectButton");
        tap("nextButton");
        type(count, "troopSelectView#" + troopId, "trainAmount");
        tap("nextButton");
    }

    /** Taps the actor at the path of names on the stage (as {@link #tap(String...)}) if it shows; whether it did. */
    public static boolean tap(Stage stage, String... path) {
        Actor a = stage.getRoot();
        for (String name : path) {
            a = a == null ? null : find(a, name);
        }
        return touch(stage, a);
    }

    /** Taps the shown actor of the name that shows the text (a row of a list, by what it says). */
    public void tapText(String name, String text) throws InterruptedException {
        await(stage -> touch(stage, findText(stage.getRoot(), name, text)), WAIT);
    }

    /** Taps the topmost shown actor of the type once it shows, at its centre (as {@link #tap(String...)}). */
    public void tap(Class<? extends Actor> type) throws InterruptedException {
        await(stage -> touch(stage, find(stage.getRoot(), type)), WAIT);
    }

    /** Taps the topmost shown actor of the type on the stage (as {@link #tap(Class)}) if it shows; whether it did. */
    public static boolean tap(Stage stage, Class<? extends Actor> type) {
        return touch(stage, find(stage.getRoot(), type));
    }

    /** A finger on the actor's centre, if there is one: the deepest touchable actor there gets the touch. Whether it did. */
    private static boolean touch(Stage stage, Actor a) {
        if (a == null) {
            return false;
        }
        Actor target = a.hit(a.getWidth() / 2, a.getHeight() / 2, true);
        target = target != null ? target : a;
        Vector2 at = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
        for (InputEvent.Type type : new InputEvent.Type[]{InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setStage(stage);
            event.setStageX(at.x);
            event.setStageY(at.y);
            event.setPointer(0);
            event.setButton(0);
            target.fire(event);
        }
        return true;
    }

    /** The last shown actor of the name under a (in drawing order, so the topmost); null if none shows. */
    public static Actor find(Actor a, String name) {
        if (!a.isVisible()) {
            return null;
        }
        String own = a.getName();
        Actor found = own != null && (name.endsWith("*") ? own.startsWith(name.substring(0, name.length() - 1)) : own.equals(name)) ? a : null;
        if (a instanceof Group) {
            for (Actor child : ((Group) a).getChildren()) {
                Actor f = find(child, name);
                found = f != null ? f : found;
            }
        }
        return found;
    }

    /** The last shown actor of the name with the text under a; null if none shows. */
    public static Actor findText(Actor a, String name, String text) {
        if (!a.isVisible()) {
            return null;
        }
        Actor found = name.equals(a.getName()) && a instanceof HasText && text.equals(String.valueOf(((HasText) a).getText())) ? a : null;
        if (a instanceof Group) {
            for (Actor child : ((Group) a).getChildren()) {
                Actor f = findText(child, name, text);
                found = f != null ? f : found;
            }
        }
        return found;
    }

    /** The last shown actor of the type under a (in drawing order, so the topmost); null if none shows. */
    public static <T extends Actor> T find(Actor a, Class<T> type) {
        if (!a.isVisible()) {
            return null;
        }
        Actor found = type.isInstance(a) ? a : null;
        if (a instanceof Group) {
            for (Actor child : ((Group) a).getChildren()) {
                Actor f = find(child, type);
                found = f != null ? f : found;
            }
        }
        return type.cast(found);
    }

    /**
     * Types the text into the text field at the path of names as the platform's text input does: the
     * field tapped, its text set when the input closes, and the field's input listener told.
     */
    public void type(String text, String... path) throws InterruptedException {
        tap(path);
        await(stage -> {
            Actor a = stage.getRoot();
            for (String name : path) {
                a = a == null ? null : find(a, name);
            }
            ((HintTextField) a).setText(text);
            DialogListener listener = INPUT_LISTENERS.get(a);
            if (listener != null) {
                listener.onOpen((HintTextField) a);
            }
            return true;
        }, WAIT);
    }

    /** Moves the slider at the path of names to the value, as a finger dragging its knob would. */
    public void slide(float value, String... path) throws InterruptedException {
        await(stage -> {
            Actor a = stage.getRoot();
            for (String name : path) {
                a = a == null ? null : find(a, name);
            }
            return a instanceof Slider && ((Slider) a).setValue(value);
        }, WAIT);
    }

    /** The text of the shown actor at the path of names (each found under the one before). */
    public static String text(Stage stage, String... path) {
        Actor a = stage.getRoot();
        for (String name : path) {
            a = a == null ? null : find(a, name);
        }
        return a instanceof HasText ? String.valueOf(((HasText) a).getText()) : null;
    }

    /** The music file the game opened last, or null. */
    public String music() {
        return music;
    }

    /** Whether a shown actor of the name has the text. */
    public static boolean shows(Stage stage, String name, String text) {
        return shows(stage.getRoot(), name, text);
    }

    private static boolean shows(Actor a, String name, String text) {
        if (!a.isVisible()) {
            return false;
        }
        if (name.equals(a.getName()) && a instanceof HasText && text.equals(String.valueOf(((HasText) a).getText()))) {
            return true;
        }
        if (a instanceof Group) {
            for (Actor child : ((Group) a).getChildren()) {
                if (shows(child, name, text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Waits on the game's thread for the client's city to satisfy the condition. */
    public void client(Predicate<City> condition) throws InterruptedException {
        await(stage -> condition.test(PlayerActions.getCity()), WAIT);
    }

    /** Waits for the game server's player (common.model.Player JSON, brought up to now) to satisfy the condition. */
    public JsonObject server(Predicate<JsonObject> condition) throws Exception {
        long end = System.currentTimeMillis() + WAIT;
        JsonObject player = gameServer.getPlayer(playerId);
        while (!condition.test(player) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            player = gameServer.getPlayer(playerId);
        }
        if (!condition.test(player)) {
            throw new AssertionError(player.toString());
        }
        return player;
    }

    /** The player's id on the game server. */
    public int playerId() {
        return playerId;
    }

    /** The client's cash. */
    public static int cash() {
        return PlayerActions.getPlayer().getInventory().getCash();
    }

    /** The cash of the server's player. */
    public static int cash(JsonObject player) {
        return player.getAsJsonObject("it").get("cash").getAsInt();
    }

    /** The items of the server's player, id -> count. */
    public static JsonObject items(JsonObject player) {
        return player.getAsJsonObject("it").getAsJsonObject("item");
    }

    /** The resources of the server's player's city (f, w, s, o, g, p). */
    public static JsonObject resources(JsonObject player) {
        return player.getAsJsonObject("city").getAsJsonObject("res");
    }

    /** The buildings of the server's player's city, slot -> building id. */
    public static JsonObject buildings(JsonObject player) {
        return player.getAsJsonObject("city").getAsJsonObject("bld");
    }

    /** The construction task of the server's player's city. */
    public static JsonObject construction(JsonObject player) {
        return player.getAsJsonObject("city").getAsJsonObject("cs");
    }

    /** A part of the server's player's city by its JSON name (sd study, trn training, tr troops, hsp wounded...); empty if it has none. */
    public static JsonObject city(JsonObject player, String part) {
        JsonObject o = player.getAsJsonObject("city").getAsJsonObject(part);
        return o != null ? o : new JsonObject();
    }

    /** The platform's services: a signed-in platform user "Tester", text as blank textures, the rest quiet. */
    private static void installServices() {
        Object services = Proxy.newProxyInstance(GameHost.class.getClassLoader(), new Class<?>[]{TextRenderer.class,
                InputDialog.class, LoginService.class, DeviceInfo.class, InnerFrameService.class, NotificationService.class,
                Analytics.class, ReferrerTracker.class, StoreService.class, Initializer.class, GaldanoHandler.class}, (proxy, m, args) -> {
            switch (m.getName()) {
                case "get": // TextRenderer: a blank texture the size the text would take
                    int size = Math.max(1, (Integer) args[5]);
                    Pixmap pixmap = new Pixmap(Math.max(1, ((CharSequence) args[0]).length() * size / 2), size + 4, Pixmap.Format.RGBA8888);
                    Texture texture = new Texture(pixmap);
                    pixmap.dispose();
                    return texture;
                case "getLoggedInUser":
                    ((LoginCallback) args[0]).onLoggedIn(AccountType.GALDANO, "7", "Tester");
                    return null;
                case "getMarket": return Environment.GALDANO;
                case "getDeviceID": return "headless-device";
                case "getAppVersion": return "1.00";
                case "getDeviceName": return "headless";
                case "isWifiOn": return true;
                case "closeInnerFrame": return false;
                case "setOnTextInputListener": // InputDialog: the listener a text field's input tells
                    if (args[1] == null) {
                        INPUT_LISTENERS.remove(args[0]);
                    } else {
                        INPUT_LISTENERS.put((HintTextField) args[0], (DialogListener) args[1]);
                    }
                    return null;
                case "equals": return proxy == args[0];
                case "hashCode": return 0;
                case "toString": return "host services";
                default: return null;
            }
        });
        Services.textRenderer = (TextRenderer) services;
        Services.inputDialog = (InputDialog) services;
        Services.loginService = (LoginService) services;
        Services.deviceInfo = (DeviceInfo) services;
        Services.innerFrameService = (InnerFrameService) services;
        Services.notificationService = (NotificationService) services;
        Services.analytics = (Analytics) services;
        Services.referrerTracker = (ReferrerTracker) services;
        Services.storeService = (StoreService) services;
        Services.initializer = (Initializer) services;
        Services.galdanoHandler = (GaldanoHandler) services;
    }

    /** GL20 that draws nothing: new objects get fresh names, shaders compile and link, queries read 0. */
    static class NoDrawing implements InvocationHandler {
        private final AtomicInteger names = new AtomicInteger(1);

        @Override
        public Object invoke(Object proxy, java.lang.reflect.Method m, Object[] args) {
            String name = m.getName();
            if (name.startsWith("glGen") && m.getReturnType() == int.class || name.startsWith("glCreate")) {
                return names.getAndIncrement();
            }
            if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv") || name.equals("glGetIntegerv")) {
                int pname = (Integer) args[args.length - 2];
                ((IntBuffer) args[args.length - 1]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1
                        : pname == GL20.GL_MAX_TEXTURE_SIZE ? 4096 : 0);
            }
            if (name.equals("glCheckFramebufferStatus")) {
                return GL20.GL_FRAMEBUFFER_COMPLETE;
            }
            Class<?> type = m.getReturnType();
            return type == int.class ? (Object) 0 : type == float.class ? (Object) 0f : type == boolean.class ? (Object) false
                    : type == String.class ? "" : null;
        }
    }

    /** Internal files from the assets folder, local and external ones under home, as on a device. */
    class HostFiles implements Files {
        @Override public FileHandle getFileHandle(String path, FileType type) { return new HostFile(path, type); }
        @Override public FileHandle classpath(String path) { return new HostFile(path, FileType.Classpath); }
        @Override public FileHandle internal(String path) { return new HostFile(path, FileType.Internal); }
        @Override public FileHandle external(String path) { return new HostFile(path, FileType.External); }
        @Override public FileHandle absolute(String path) { return new HostFile(path, FileType.Absolute); }
        @Override public FileHandle local(String path) { return new HostFile(path, FileType.Local); }
        @Override public String getExternalStoragePath() { return home.getPath() + "/"; }
        @Override public boolean isExternalStorageAvailable() { return true; }
        @Override public String getLocalStoragePath() { return home.getPath() + "/"; }
        @Override public boolean isLocalStorageAvailable() { return true; }
    }

    class HostFile extends FileHandle {
        HostFile(String path, Files.FileType type) {
            super(path, type);
        }

        HostFile(File file, Files.FileType type) {
            super(file, type);
        }

        @Override
        public File file() {
            switch (type) {
                case Internal: return new File(assets, file.getPath());
                case Local: case External: return new File(home, file.getPath());
                default: return file;
            }
        }

        @Override
        public FileHandle child(String name) {
            return new HostFile(file.getPath().isEmpty() ? new File(name) : new File(file, name), type);
        }

        @Override
        public FileHandle sibling(String name) {
            return new HostFile(new File(file.getParentFile(), name), type);
        }

        @Override
        public FileHandle parent() {
            File parent = file.getParentFile();
            return new HostFile(parent == null ? new File("") : parent, type);
        }
    }
}
