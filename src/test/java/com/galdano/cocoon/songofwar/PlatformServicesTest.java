package com.galdano.cocoon.songofwar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.badlogic.gdx.Input;
import com.belrivio.sow.GameHost;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.common.model.AccountType;
import com.belrivio.sow.common.model.event.MessageType;
import com.belrivio.sow.util.GameClock;
import com.belrivio.sow.loading.MainScreen;
import com.belrivio.sow.map.layer.MapView2;
import com.belrivio.sow.services.Services;
import com.belrivio.sow.widgets.StyledTextImage;
import com.galdano.sdk.managers.GaldanoManager;
import com.galdano.sdk.managers.RegistrationManager;
import com.galdano.sdk.utils.PrefsUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/**
 * The platform services the app hands the game (AndroidPlatformServices), reached from the game in
 * the app's game fragment as a player does, or from the broadcasts the system sends, against the
 * stand-ins of stubs/servers: text input, texts, store page and browser; push and reminders;
 * analytics and the install referrer; the account link and support mail from the game's
 * settings.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformServicesTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        host.game.newPlayers.fteCompleted = true;
        host.game.newPlayers.loginRewardClaimed = true;
    }

    @After
    public void tearDown() throws Exception {
        if (host != null) {
            host.stop();
        }
    }

    /** Signs alice in and runs the game's frames to MainScreen. */
    private GameFrames game() throws Exception {
        host.launch(null);
        host.signIn("alice", "alice123");
        assertNull(host.awaitGameOrDialog());
        GameFrames frames = host.frames(null);
        frames.await(stage -> stage instanceof MainScreen && PlayerActions.getPlayer() != null, 60000);
        return frames;
    }

    /** Taps the game's text field, types into the app's input over it and presses Done. */
    private void typeInto(GameFrames frames, String field, String text) throws InterruptedException {
        frames.tap(field);
        EditText input = host.shown(EditText.class);
        assertTrue(field, input != null && input.hasFocus());
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        frames.await(stage -> host.shown(EditText.class) == null && text.equals(GameHost.text(stage, field)), GameHost.WAIT);
    }

    @Test
    public void renamesTheCityThroughTheAppsTextInput() throws Exception {
        host.game.newPlayers.items.put(13005, 1); // one city rename
        GameFrames frames = game();
        frames.tap("player");
        String before = PlayerActions.getCity().getName();
        frames.await(stage -> String.valueOf(GameHost.text(stage, "cityName")).startsWith("City: " + before + " ("), GameHost.WAIT);

        // an empty name: the rule's message, nothing sent
        typeInto(frames, "inputCityName", "");
        frames.tap("cityNameChange");
        frames.tap("confirm");
        frames.await(stage -> GameHost.shows(stage, "message", "A city name takes 1 to 16 letters."), GameHost.WAIT);
        frames.tap("confirm");
        assertEquals(before, PlayerActions.getCity().getName());

        // a new name: sent, the item taken, shown in the app's font
        typeInto(frames, "inputCityName", "Rivertown");
        frames.tap("cityNameChange");
        frames.await(stage -> GameHost.shows(stage, "message", "Rename your city to Rivertown?"), GameHost.WAIT);
        frames.tap("confirm");
        frames.await(stage -> GameHost.text(stage, "cityName").startsWith("City: Rivertown ("), GameHost.WAIT);
        assertEquals("Rivertown", PlayerActions.getCity().getName());
        assertEquals(0, PlayerActions.getPlayer().getInventory().getItemCount(13005));
        JsonObject server = host.game.getPlayer(PlayerActions.getPlayer().ownerId());
        assertEquals("Rivertown", server.getAsJsonObject("city").get("name").getAsString());
        assertTrue(server.toString(), !GameHost.items(server).has("13005"));
        frames.await(stage -> Services.textRenderer instanceof FontDrawer
                && ((StyledTextImage) GameHost.find(stage.getRoot(), "cityName")).getImageWidth() > 0, GameHost.WAIT);
    }

    @Test
    public void aNoticeBannerInTheChatOpensItsPageOverTheGameAndCloses() throws Exception {
        GameFrames frames = noticePageOverTheChat();
        UrlManager pages = (UrlManager) Services.innerFrameService;
        WebView page = host.shown(WebView.class);
        assertEquals("https://support.example.com/notice/spring", shadowOf(page).getLastLoadedUrl());

        // its close button: the web view and the frame gone, the chat room again
        ((ViewGroup) page.getParent()).getChildAt(1).performClick();
        frames.await(stage -> host.shown(WebView.class) == null && pages.webFrame == null
                && GameHost.shows(stage, "bannerMessage", "Spring festival: double gathering"), GameHost.WAIT);
    }

    @Test
    public void theBackKeyPressedTwiceQuicklyClosesTheNoticePage() throws Exception {
        GameFrames frames = noticePageOverTheChat();
        UrlManager pages = (UrlManager) Services.innerFrameService;

        // two back presses in one frame: the page closes once, the chat room stays
        frames.await(stage -> stage.keyUp(Input.Keys.BACK) & stage.keyUp(Input.Keys.BACK) || true, GameHost.WAIT);
        frames.await(stage -> host.shown(WebView.class) == null && pages.webFrame == null
                && GameHost.shows(stage, "bannerMessage", "Spring festival: double gathering"), GameHost.WAIT);
    }

    /** A notice banner in the chat room, tapped: its page in the app's web view over the game, in the game's frame. */
    private GameFrames noticePageOverTheChat() throws Exception {
        JsonObject banner = new JsonObject(); // common.model.chat.LinkItem
        banner.addProperty("title", "Spring festival: double gathering");
        banner.addProperty("link", "https://support.example.com/notice/spring");
        banner.addProperty("priority", 1);
        banner.addProperty("image", "notice");
        host.game.banners.add(banner);
        GameFrames frames = game();
        frames.tap("chatFrame");
        frames.await(stage -> GameHost.shows(stage, "bannerMessage", "Spring festival: double gathering"), GameHost.WAIT);
        frames.tap("banner#1");
        UrlManager pages = (UrlManager) Services.innerFrameService;
        frames.await(stage -> host.shown(WebView.class) != null && pages.webFrame != null && pages.webFrame.getStage() == stage, GameHost.WAIT);
        return frames;
    }

    @Test
    public void theMonstersGuideOpensOverTheWorldMapAndTheBackKeyClosesIt() throws Exception {
        host.game.newPlayers.buildings.put(60000, 80004); // fortress Lv.4: the world map opens
        GameFrames frames = game();
        frames.tap("toggleMain");
        typeInto(frames, "input_x", "58");
        typeInto(frames, "input_y", "26");
        frames.tap("move");
        frames.await(stage -> GameHost.tap(stage, MapView2.class), GameHost.WAIT);
        frames.await(stage -> GameHost.shows(stage, "monsterName", "Monster Lv.3"), GameHost.WAIT);

        frames.tap("guide");
        UrlManager pages = (UrlManager) Services.innerFrameService;
        frames.await(stage -> host.shown(WebView.class) != null && pages.webFrame != null, GameHost.WAIT);
        assertEquals("https://support.example.com/guide/monster", shadowOf(host.shown(WebView.class)).getLastLoadedUrl());

        // the back key closes the page first, the monster's dialog stays
        frames.await(stage -> stage.keyUp(Input.Keys.BACK) || true, GameHost.WAIT);
        frames.await(stage -> host.shown(WebView.class) == null && pages.webFrame == null
                && GameHost.shows(stage, "monsterName", "Monster Lv.3"), GameHost.WAIT);
    }

    @Test
    public void linksTheGuestsGameToThePlatformAccount() throws Exception {
        // a guest's game first, then alice signs in on the platform and plays the guest's game
        host.launch(null);
        host.tap(com.galdano.sdk.R.id.guest);
        assertNull(host.awaitGameOrDialog());
        GameFrames frames = host.frames(null);
        frames.await(stage -> stage instanceof MainScreen && PlayerActions.getPlayer() != null, 60000);
        int guest = PlayerActions.getPlayer().ownerId();
        frames.await(stage -> !GameServices.getSessionManager().isDisconnected(), GameHost.WAIT);
        host.close();
        host.endProcess();
        frames = game();
        assertEquals(guest, PlayerActions.getPlayer().ownerId());

        // the settings link it to alice's platform account, asked first
        frames.tap("config");
        frames.await(stage -> GameHost.shows(stage, "loginMessage", "Playing as a guest"), GameHost.WAIT);
        frames.tap("galdano");
        frames.await(stage -> GameHost.shows(stage, "message", "Link this game to alice's Galdano account?"), GameHost.WAIT);
        frames.tap("confirm");
        frames.await(stage -> GameHost.shows(stage, "loginMessage", "Linked to Galdano"), GameHost.WAIT);
        assertEquals(AccountType.GALDANO, PlayerActions.getPlayer().getAccount().getPlatform());
        JsonObject account = host.game.getPlayer(guest).getAsJsonObject("acc");
        assertEquals("1;" + PlayerActions.getPlayer().getAccount().getLinkedId(), account.getAsJsonObject("id").get("v").getAsString());
    }

    @Test
    public void sendsASupportMailWithThePhonesDetails() throws Exception {
        GameFrames frames = game();
        frames.tap("config");
        frames.tap("inquire");
        typeInto(frames, "emailInput", "alice.example.com");
        typeInto(frames, "titleInput", "Lost troops");
        typeInto(frames, "messageInput", "My troops vanished after a march.");
        // an address without its @: the game's warning, nothing sent
        frames.tap("sendButton");
        frames.await(stage -> GameHost.shows(stage, "message", "That email address is not valid."), GameHost.WAIT);
        frames.tap("confirm");
        assertTrue(host.game.inquiries.isEmpty());

        typeInto(frames, "emailInput", "alice@example.com");
        frames.tap("sendButton");
        frames.await(stage -> GameHost.shows(stage, "message", "Your mail went to our support team.")
                && GameHost.find(stage.getRoot(), "sendButton") == null, GameHost.WAIT);
        // on the game server with the phone's details the app's services gave
        JsonObject mail = host.game.inquiries.get(0);
        assertEquals(PlayerActions.getPlayer().ownerId(), mail.get("user").getAsInt());
        assertEquals("alice@example.com|Lost troops|My troops vanished after a march.|GALDANO|" + Services.deviceInfo.getDeviceName()
                        + "|" + Services.deviceInfo.getAppVersion(),
                String.join("|", mail.get("em").getAsString(), mail.get("tt").getAsString(), mail.get("msg").getAsString(),
                        mail.get("mkt").getAsString(), mail.get("dv").getAsString(), mail.get("app").getAsString()));
    }

    @Test
    public void serverInMaintenanceOpensTheBrowserAndTooOldAClientTheStorePage() throws Exception {
        // maintenance: the game's notice, its button opens the maintenance page in the browser
        host.game.unavailable = 3600;
        host.launch(null);
        host.signIn("alice", "alice123");
        assertNull(host.awaitGameOrDialog());
        GameFrames frames = host.frames(null);
        frames.await(stage -> GameHost.text(stage, "message") != null && GameHost.text(stage, "message").startsWith("The server is under maintenance until "), 60000);
        frames.tap("confirm");
        Intent browser = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://support.example.com/maintenance", browser.getDataString());

        shadowOf(Looper.getMainLooper()).idle(); // the game's exit reaches the activity

        // a client older than the server takes: its button opens the game's page in the store
        host.close();
        host.game.unavailable = 0;
        host.launch(null);
        assertNull(host.awaitGameOrDialog());
        frames = host.frames(null);
        frames.await(stage -> GameHost.shows(stage, "message", "A new version of the game is out. Update it from the store."), 60000);
        frames.tap("confirm");
        Intent store = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + host.activity.getPackageName(), store.getDataString());
    }

    @Test
    public void registersForPushOnThePlatformAndTheGameServer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        GameFrames frames = game();
        // the SDK: a registration id from GCM, the device activated on the platform with it
        frames.await(stage -> RegistrationManager.isDeviceFullyRegistered(app), GameHost.WAIT);
        String registration = PrefsUtil.readString(app, "PREFS_GALDANO", "PREF_KEY_GCM_REG_ID", "");
        assertEquals("device-1", host.platform.device(registration));
        // the game: GcmManager's registration id sent to the game server (account/setGcmRegistrationID)
        String game = "local-registration-" + app.getString(R.string.app_id);
        int player = PlayerActions.getPlayer().ownerId();
        frames.await(stage -> game.equals(gcm(player)), GameHost.WAIT);
        assertEquals(game, app.getSharedPreferences("AndroidStarterActivity", Context.MODE_PRIVATE).getString(GcmManager.PROPERTY_REG_ID, null));
    }

    private String gcm(int player) {
        try {
            JsonObject p = host.game.getPlayer(player);
            return p.has("gcm") && !p.get("gcm").isJsonNull() ? p.get("gcm").getAsString() : null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void pushesOfThePlatformAndTheGameShowNotifications() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        GameFrames frames = game();
        String gameId = GaldanoManager.getGameId(app), title = GaldanoManager.getGameName(app);
        int player = PlayerActions.getPlayer().ownerId();

        // the platform's (the SDK's service): a message, then free credits in its place; another game's is not shown
        host.push(platformPush("message", "Double rewards this weekend!", gameId));
        assertEquals(List.of(title + ": Double rewards this weekend!"), host.notifications());
        host.push(platformPush("creditsRewardReady", "Your free credits are ready.", gameId));
        host.push(platformPush("message", "Not for this game", "999"));
        assertEquals(List.of(title + ": Your free credits are ready."), host.notifications());
        // its settings update: fetched again (device/settings)
        String tracker = "com.galdano.sdk.PREFS_SETTINGS_ANALYTICS_TRACKER_ID";
        PrefsUtil.saveString(app, "PREFS_GALDANO", tracker, "");
        host.push(platformPush("settingsUpdate", null, gameId));
        frames.await(stage -> PrefsUtil.readString(app, "PREFS_GALDANO", tracker, "").equals("UA-LOCAL-" + gameId), GameHost.WAIT);

        // the game server's, the game closed, its process living on (the app's service, the game's texts)
        frames.await(stage -> !GameServices.getSessionManager().isDisconnected(), GameHost.WAIT);
        host.close();
        Bundle scouted = new Bundle();
        scouted.putString("message", "{\"user\":" + player + ",\"msg\":\"0\",\"time\":100,\"type\":" + MessageType.SCOUTED.getValue() + "}");
        host.push(scouted);
        assertTrue(host.notifications().toString(), host.notifications().contains("Scouted: Your city has been scouted."));
    }

    private static Bundle platformPush(String type, String value, String gameId) {
        Bundle data = new Bundle();
        data.putString("type", type);
        data.putString("value", value);
        data.putString("gameId", gameId);
        return data;
    }

    @Test
    public void aReminderTheGameSetsShowsWhenDue() throws Exception {
        host.game.newPlayers.cityAlarms = true;
        GameFrames frames = game();
        // a house started: the game reserves its reminder when it pauses (the app closed)
        frames.tap("Field#61000");
        frames.tap("building#81301");
        frames.tap("startButton");
        frames.await(stage -> PlayerActions.getCity().construction.isActive(), GameHost.WAIT);
        long done = GameClock.getMillisAt(PlayerActions.getCity().construction.getDueTime());
        String city = PlayerActions.getCity().getName();
        frames.await(stage -> !GameServices.getSessionManager().isDisconnected(), GameHost.WAIT);
        host.close(); // the process lives on: the alarm starts the app's service in it
        assertEquals(done, host.fireNextAlarm());
        assertEquals(List.of("Construction complete: " + city + ": House Lv.1 is built."), host.notifications());
    }

    @Test
    public void theInstallReferrerReachesTheGameServerAndTheGamesEventsThePlatform() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        host.launch(null);
        // the store's broadcast after the install: its referrer (a part without a value is skipped)
        String referrer = "utm_source=friends&utm_medium&utm_content=1001";
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("friends", Services.referrerTracker.getEntryTag());
        host.signIn("alice", "alice123");
        assertNull(host.awaitGameOrDialog());
        GameFrames frames = host.frames(null);
        frames.await(stage -> stage instanceof MainScreen && PlayerActions.getPlayer() != null, 60000);
        // the game's new account was created with them, and with the phone's id (DeviceManager)
        assertArrayEquals(new String[]{"device-1", "friends", referrer}, host.game.installOf(PlayerActions.getPlayer().ownerId()));

        // the game's start, then its exit as the app closes: events of the game's tracker on the platform
        String tracker = "UA-LOCAL-" + GaldanoManager.getGameId(app);
        frames.await(stage -> hit(tracker, "Start", "Accessing Game"), GameHost.WAIT);
        frames.await(stage -> !GameServices.getSessionManager().isDisconnected(), GameHost.WAIT);
        host.activity.finish(); // the player leaves it: the game ends (disposed) with the activity
        host.close();
        for (int i = 0; i < 500 && !hit(tracker, "End", "Exiting Game"); i++) {
            Thread.sleep(10);
        }
        assertTrue(host.platform.hits().toString(), hit(tracker, "End", "Exiting Game"));
    }

    /** Whether the platform collected an event hit of the tracker in the game's "App Flow" with the action and label. */
    private boolean hit(String tracker, String action, String label) {
        for (Map<String, String> hit : host.platform.hits()) {
            if (tracker.equals(hit.get("tid")) && "event".equals(hit.get("t")) && "App Flow".equals(hit.get("ec"))
                    && action.equals(hit.get("ea")) && label.equals(hit.get("el"))) {
                return true;
            }
        }
        return false;
    }
}
