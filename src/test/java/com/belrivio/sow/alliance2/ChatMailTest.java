package com.belrivio.sow.alliance2;

import com.belrivio.sow.GameHost;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

import servers.GameServer;

import static com.belrivio.sow.GameHost.ASSETS;
import static com.belrivio.sow.GameHost.WAIT;
import static com.belrivio.sow.GameHost.shows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * B25 (chat) and B26 (mail) as players go through them, from the start of the game against the
 * stand-in servers of stubs/servers; the other player is the server's Aldric of the Iron Wolves,
 * whose requests the game server answers as it does the game's.
 */
public class ChatMailTest {
    private static final int ALDRIC = 2;

    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    private GameServer gameServer;
    private GameHost host;

    @After
    public void stop() throws InterruptedException {
        if (host != null) {
            host.stop();
        }
    }

    @Test
    public void chatsInTheKingdomRoomWhispersAndBlocks() throws Exception {
        startGame();
        host.tap("chatFrame");
        host.type("inputMessage", "Hello, kingdom!");
        host.tap("sendButton");
        host.await(stage -> shows(stage, "message", "Hello, kingdom!"), WAIT);
        String log = gameServer.request(ALDRIC, "chat/logs");
        assertTrue(log, log.contains("Hello, kingdom!"));

        gameServer.request(ALDRIC, "chat/sendPublic", "Well met, neighbour.", null);
        host.await(stage -> shows(stage, "message", "Well met, neighbour.") && shows(stage, "allianceName", "[Iron Wolves]"), WAIT);

        // a whisper from Aldric: the whisper tab lists him; his room, and the answer he gets
        gameServer.request(ALDRIC, "chat/whisper", "Join us in the north?", host.playerId(), "");
        host.tap("tab3", "tabButton");
        host.tap("playerName");
        host.await(stage -> shows(stage, "message", "Join us in the north?"), WAIT);
        host.type("inputMessage", "Gladly.");
        host.tap("sendButton");
        host.await(stage -> shows(stage, "message", "Gladly."), WAIT);
        log = gameServer.request(ALDRIC, "chat/logs");
        assertTrue(log, log.contains("Gladly."));

        // Aldric blocked from his message's info: the server keeps it, his next message doesn't show
        host.tap("back");
        host.tap("tab1", "tabButton");
        host.tap("chatLog");
        host.tap("ban");
        host.server(p -> p.getAsJsonObject("pref").toString().contains("Aldric"));
        gameServer.request(ALDRIC, "chat/sendPublic", "Are you there?", null);
        gameServer.request(0, "account/login", 0, "another-token", "another-phone"); // a third player, after him in the room
        gameServer.request(host.playerId() + 1, "chat/sendPublic", "Anyone here?", null);
        String shown = host.await(stage -> shows(stage, "message", "Anyone here?"), WAIT);
        assertFalse(shown, shown.contains("Are you there?"));
    }

    /** The game started on a fresh phone as a player past the tutorial who took today's login reward. */
    private void startGame() throws Exception {
        gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.newPlayers.fteCompleted = true;
        gameServer.newPlayers.loginRewardClaimed = true;
        host = GameHost.startGame(gameServer, home.getRoot());
    }
}
