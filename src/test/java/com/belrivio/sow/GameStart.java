package com.belrivio.sow;

import com.belrivio.sow.alliance3.PlayerActions;
import com.belrivio.sow.loading.MainScreen;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

import servers.ChatServer;
import servers.GameServer;

import static org.junit.Assert.assertTrue;

/**
 * The game alone (README, not run with the tests; the test that goes through the app's game fragment:
 * SowGameFragmentTest): the game starts in libGDX's headless backend as on a phone that never ran
 * it, against the game and chat servers of stubs/servers at the address and ports
 * config/config.json names, goes through every loading step (the platform's user "Tester" gets a
 * new account) to MainScreen: its HUD, the welcome toast naming the player, and the chat
 * connected; started again, it logs in to the same player. Each screen is printed as it changes.
 */
public class GameStart {
    private static final File ASSETS = new File("src/main/assets");

    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    private GameServer gameServer;
    private ChatServer chatServer;
    private GameHost host;

    @After
    public void stop() throws InterruptedException {
        if (host != null) {
            host.stop();
        }
        if (chatServer != null) {
            chatServer.stop();
        }
        if (gameServer != null) {
            gameServer.stop();
        }
    }

    @Test
    public void startsToMainScreenForNewAndReturningPlayer() throws Exception {
        gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.start();
        chatServer = new ChatServer(GameServer.DEFAULT_CHAT_PORT, GameServer.PUSHER_KEY, GameServer.PUSHER_SECRET);
        chatServer.start();
        startGame();

        final String[] welcome = new String[1];
        String shown = host.await(stage -> {
            if (stage instanceof MainScreen) {
                welcome[0] = "message \"Welcome, " + PlayerActions.getPlayer().getName() + "!\"";
                return true;
            }
            return false;
        }, 60000);
        assertTrue(shown, shown.contains(welcome[0]) && welcome[0].contains("Lord"));
        for (String hud : new String[]{"playerName \"Lord", "cashText \"150\"", "foodText \"5k\"", "questView", "menuScroll", "chatFrame"}) {
            assertTrue(hud, shown.contains(hud));
        }
        host.await(stage -> !GameServices.getSessionManager().isDisconnected(), 10000);

        // started again, the game logs in with the account token it stored
        host.stop();
        startGame();
        String again = host.await(stage -> stage instanceof MainScreen, 60000);
        assertTrue(again, again.contains(welcome[0]));
    }

    /** As the app does: the game's services, then the game in its host, on the phone's storage (home). */
    private void startGame() {
        GameServices.init();
        host = new GameHost(new MainGame(), ASSETS, home.getRoot()).start();
    }
}
