package com.galdano.cocoon.songofwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.belrivio.sow.GameHost;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.loading.MainScreen;
import com.belrivio.sow.services.Services;
import com.belrivio.sow.widgets.StyledTextImage;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A18: the platform services the app hands the game (AndroidPlatformServices), reached from the
 * game in the app's game fragment as a player does, against the stand-ins of stubs/servers.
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
        frames.await(stage -> GameHost.shows(stage, "message", "A city name has 1 to 16 characters."), GameHost.WAIT);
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
        assertTrue(Services.textRenderer instanceof FontDrawer);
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
}
