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
import static com.belrivio.sow.GameHost.find;
import static com.belrivio.sow.GameHost.items;
import static com.belrivio.sow.GameHost.shows;

/**
 * Lord skills as a player goes through them from the city's lord skill button: the one point
 * of a new lord put into Harvest, a second one asked for with none left (the button does nothing),
 * and every point taken back with the reset item — on the screen, the client's city and the server.
 */
public class LordSkillTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    private GameHost host;

    @After
    public void stop() throws InterruptedException {
        if (host != null) {
            host.stop();
        }
    }

    @Test
    public void addsAPointAndResets() throws Exception {
        GameServer gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.newPlayers.fteCompleted = true;
        gameServer.newPlayers.loginRewardClaimed = true;
        gameServer.newPlayers.items.put(14356, 1); // a lord skill reset
        host = GameHost.startGame(gameServer, home.getRoot());

        // the city tab: Harvest learned with the one point
        host.tap("lordSkillButton");
        host.await(stage -> shows(stage, "remainSkillPoint", "Points left: 1"), WAIT);
        host.tap("lordSkill#23001");
        host.await(stage -> shows(stage, "name", "Harvest"), WAIT);
        host.tap("acquire");
        host.client(c -> c.getLordSkillLevel(23001) == 1 && c.getAvailableSkillPoints() == 0);
        host.server(p -> p.getAsJsonObject("city").getAsJsonObject("ls").get("23001").getAsInt() == 1);

        // no point left: learning more does nothing
        host.await(stage -> shows(stage, "remainSkillPoint", "Points left: 0") && find(stage.getRoot(), "acquire") != null, WAIT);
        host.tap("acquire");
        host.client(c -> c.getLordSkillLevel(23001) == 1);
        host.tap("close");

        // every point taken back with the reset item
        host.tap("resetSkillButton");
        host.await(stage -> shows(stage, "message", "Use Book of forgetting (you have 1) to take back every point?"), WAIT);
        host.tap("confirm");
        host.client(c -> c.getLordSkillLevel(23001) == 0 && c.getAvailableSkillPoints() == 1
                && PlayerActions.getPlayer().getInventory().getItemCount(14356) == 0);
        host.await(stage -> shows(stage, "remainSkillPoint", "Points left: 1"), WAIT);
        host.server(p -> p.getAsJsonObject("city").getAsJsonObject("ls").size() == 0 && !items(p).has("14356"));
    }
}
