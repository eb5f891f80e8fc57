package com.galdano.cocoon.songofwar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrivio.sow.GameHost;
import com.belrivio.sow.GameServices;
import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.loading.MainScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The game in the app's game fragment, frame by frame, against the game and chat servers of
 * stubs/servers. Signed in for the first time, it goes through every loading step (a new account
 * for the platform user) to MainScreen: its HUD, the welcome toast naming the player, the chat
 * connected. Started again, the app's stored session starts the game at once and it logs in to the
 * same player with the account token it stored; asked for the server game, ServerGame logs in
 * with it too and opens the gacha dialog on the player's city.
 */
@RunWith(RobolectricTestRunner.class)
public class SowGameFragmentTest {
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() throws Exception {
        if (host != null) {
            host.stop();
        }
    }

    @Test
    public void gameLoadsToMainScreenThenReturnsAndServerGameOpensGacha() throws Exception {
        host.launch(null);
        host.signIn("alice", "alice123");
        assertNull(host.awaitGameOrDialog());
        final String[] welcome = new String[1];
        GameFrames frames = host.frames(null);
        String shown = frames.await(stage -> {
            if (stage instanceof MainScreen) {
                welcome[0] = "message \"Welcome, " + PlayerActions.getPlayer().getName() + "!\"";
                return GameHost.describe(stage).contains(welcome[0]);
            }
            return false;
        }, 60000);
        assertTrue(welcome[0], welcome[0].contains("Lord"));
        for (String hud : new String[]{"playerName \"Lord", "cashText \"150\"", "foodText \"5k\"", "questView", "menuScroll", "chatFrame"}) {
            assertTrue(hud, shown.contains(hud));
        }
        frames.await(stage -> !GameServices.getSessionManager().isDisconnected(), 10000);
        int player = PlayerActions.getPlayer().ownerId();

        host.close();
        host.launch(null);
        assertNull(host.awaitGameOrDialog());
        host.frames(null).await(stage -> stage instanceof MainScreen && GameHost.describe(stage).contains(welcome[0]), 60000);
        assertEquals(player, PlayerActions.getPlayer().ownerId());

        host.close();
        host.game.appointHero(player, 50011);
        host.launch("server");
        assertNull(host.awaitGameOrDialog());
        String gacha = host.frames(null).await(stage -> stage.getRoot().findActor("singleGacha") != null, 30000);
        assertEquals(player, PlayerActions.getPlayer().ownerId());
        // 100 crystals: two single draws at 50, no bulk draw at 500
        assertTrue(gacha, gacha.contains("price \"50\"\n        StyledTextImage remainCount \"2 left\""));
        assertTrue(gacha, gacha.contains("price \"500\"\n        StyledTextImage remainCount \"0 left\""));
    }
}
