package com.belrivio.sow;

import com.belrivio.sow.alliance3.PlayerActions;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

import servers.GameServer;

import static com.belrivio.sow.GameHost.ASSETS;
import static com.belrivio.sow.GameHost.WAIT;
import static com.belrivio.sow.GameHost.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * B23 (alliance without one) and B24 (alliance with one) as a player goes through them from the
 * menu's Alliance, from the start of the game against the stand-in servers of stubs/servers (a player
 * past the tutorial with an embassy): the alliance list, applying, joining an open alliance and
 * founding one, until the game server's alliances, the client's player and the screen agree.
 */
public class AllianceScreensTest {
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
    public void listsAppliesAndJoinsAnOpenAlliance() throws Exception {
        startGame();
        host.tap("alliance");
        host.tap("join");

        // the list: the open alliance and the one by application, each with its master and members
        host.await(stage -> shows(stage, "name", "Iron Wolves") && shows(stage, "masterName", "Aldric")
                && shows(stage, "name", "Grey Ravens") && shows(stage, "memberInfo", "1/30"), WAIT);

        // applied to the closed one: the server holds the application
        host.tapText("name", "Grey Ravens");
        host.await(stage -> shows(stage, "description", "Apply and wait for the word."), WAIT);
        host.tap("join");
        host.await(stage -> shows(stage, "message", "Your application has been sent."), WAIT);
        assertTrue(gameServer.getAlliance(2).getAsJsonObject("appl").has(String.valueOf(host.playerId())));

        // joined the open one at once (the pane closed on the application): a member on both sides
        host.tap("alliance");
        host.tap("join");
        host.tapText("name", "Iron Wolves");
        host.await(stage -> shows(stage, "description", "Hold the northern pass."), WAIT);
        host.tap("join");
        host.await(stage -> shows(stage, "message", "You joined Iron Wolves."), WAIT);
        host.client(c -> PlayerActions.getPlayer().getAllianceId() == 1
                && PlayerActions.getPlayer().getAlliance().getMember(host.playerId()) != null);
        host.server(p -> p.get("alli").getAsInt() == 1);
        assertEquals(2, gameServer.getAlliance(1).get("memc").getAsInt());
    }

    @Test
    public void foundsAnAlliance() throws Exception {
        gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.newPlayers.level = 14; // lord level 15
        gameServer.newPlayers.resources[4] = 60000; // gold
        startGame();
        host.tap("alliance");
        host.tap("create");

        // a one-letter name is refused before anything is sent
        host.type("X", "allianceName");
        host.tap("action");
        host.await(stage -> shows(stage, "message", "An alliance name takes 2 to 16 letters."), WAIT);
        host.tap("confirm");

        host.type("Oak Shields", "allianceName");
        host.type("We hold the river.", "allianceDescription");
        host.tap("open");
        host.tap("action");
        host.client(c -> PlayerActions.getPlayer().hasAlliance() && c.getGold() == 10000
                && "Oak Shields".equals(PlayerActions.getPlayer().getAlliance().getName()));
        host.server(p -> p.get("alli").getAsInt() == 3 && p.getAsJsonObject("city").getAsJsonObject("res").get("g").getAsInt() == 10000);
        assertEquals("We hold the river.", gameServer.getAlliance(3).get("desc").getAsString());
        assertTrue(gameServer.getAlliance(3).get("open").getAsBoolean());
        assertEquals(0, gameServer.getAlliance(3).getAsJsonObject("memb").getAsJsonObject(String.valueOf(host.playerId())).get("role").getAsInt());
    }

    /** The game started on a fresh phone as a player past the tutorial with an embassy. */
    private void startGame() throws Exception {
        if (gameServer == null) {
            gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        }
        gameServer.newPlayers.fteCompleted = true;
        gameServer.newPlayers.loginRewardClaimed = true;
        gameServer.newPlayers.buildings.put(61002, 82001); // an embassy
        host = GameHost.startGame(gameServer, home.getRoot());
    }
}
