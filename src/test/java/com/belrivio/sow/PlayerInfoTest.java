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
import static com.belrivio.sow.GameHost.items;
import static com.belrivio.sow.GameHost.shows;

/**
 * Player info from the start of the game against the stand-in servers: the lord's panel
 * from the HUD, the city and the lord renamed with their items (once with an empty name, once with
 * another lord's), the army tab, until the game server's player, the client's models and the screen agree.
 */
public class PlayerInfoTest {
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
    public void renamesCityAndLordAndShowsArmy() throws Exception {
        GameServer gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.newPlayers.fteCompleted = true;
        gameServer.newPlayers.loginRewardClaimed = true;
        gameServer.newPlayers.items.put(13005, 1); // a city rename
        gameServer.newPlayers.items.put(13006, 1); // a lord rename
        gameServer.newPlayers.scoutTo = new int[]{60, 34};
        host = GameHost.startGame(gameServer, home.getRoot());

        host.tap("player");
        host.await(stage -> shows(stage, "playerName", "Lord: Lord1001") && shows(stage, "cityNameChangeCost", "1"), WAIT);

        // an empty city name: refused, nothing spent
        host.type("", "inputCityName");
        host.tap("cityNameChange");
        host.tap("confirm");
        host.await(stage -> shows(stage, "message", "A city name takes 1 to 16 letters."), WAIT);
        host.tap("confirm");

        // the city renamed: its item spent, the new name on the panel, the HUD and the server
        host.type("Riverhold", "inputCityName");
        host.tap("cityNameChange");
        host.await(stage -> shows(stage, "message", "Rename your city to Riverhold?"), WAIT);
        host.tap("confirm");
        host.await(stage -> shows(stage, "cityName", "City: Riverhold (" + PlayerActions.getCity().posX + ", " + PlayerActions.getCity().posY + ")")
                && shows(stage, "cityNameChangeCost", "0"), WAIT);
        host.client(c -> c.getName().equals("Riverhold") && PlayerActions.getPlayer().getInventory().getItemCount(13005) == 0);
        host.server(p -> p.getAsJsonObject("city").get("name").getAsString().equals("Riverhold") && !items(p).has("13005"));

        // another lord's name: refused, nothing spent
        host.type("Mara", "inputPlayerName");
        host.tap("playerNameChange");
        host.tap("confirm");
        host.await(stage -> shows(stage, "message", "Another lord has that name already."), WAIT);
        host.tap("confirm");
        host.server(p -> p.get("name").getAsString().equals("Lord1001") && items(p).has("13006"));

        // the lord renamed: the panel closes, the HUD shows the new name
        host.type("Aldwin", "inputPlayerName");
        host.tap("playerNameChange");
        host.tap("confirm");
        host.await(stage -> shows(stage, "playerName", "Aldwin") && shows(stage, "cityName", "Riverhold"), WAIT);
        host.client(c -> PlayerActions.getPlayer().getName().equals("Aldwin"));
        host.server(p -> p.get("name").getAsString().equals("Aldwin") && !items(p).has("13006"));

        // the army tab: the scouts out on their march
        host.tap("player");
        host.tap("tab2");
        host.await(stage -> shows(stage, "name", "Swordsman") && shows(stage, "march", "10") && shows(stage, "defense", "0"), WAIT);
    }
}
