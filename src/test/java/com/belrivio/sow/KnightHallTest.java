package com.belrivio.sow;

import com.belrivio.sow.alliance3.PlayerActions;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

import servers.GameServer;

import static com.belrivio.sow.GameHost.ASSETS;
import static com.belrivio.sow.GameHost.WAIT;
import static com.belrivio.sow.GameHost.find;
import static com.belrivio.sow.GameHost.shows;
import static com.belrivio.sow.GameHost.text;

/**
 * Heroes as a player goes through the knight hall: a minister appointed and dismissed, a
 * hero's detail, training with another hero, promotion at its top level, release, the hero book,
 * and a second minister the one seat has no room for — on the screen, the client's city and the
 * game server.
 */
public class KnightHallTest {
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
    public void appointsTrainsPromotesAndReleasesHeroes() throws Exception {
        GameServer gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.newPlayers.fteCompleted = true;
        gameServer.newPlayers.loginRewardClaimed = true;
        gameServer.newPlayers.buildings.put(61002, 81001); // a knight hall Lv.1: four heroes, one minister
        gameServer.newPlayers.heroes.add(new int[]{50011, 10}); // 1: a swordmaster at his top level
        gameServer.newPlayers.heroes.add(new int[]{50021, 1}); // 2: a longbow captain
        gameServer.newPlayers.heroes.add(new int[]{50031, 1}); // 3: a knight commander
        gameServer.newPlayers.heroes.add(new int[]{50041, 1}); // 4: a siege engineer
        host = GameHost.startGame(gameServer, home.getRoot());

        // the ministers' tab: the longbow captain appointed to the empty seat, then dismissed
        host.tap("Field#61002");
        host.tap("tab2");
        host.tap("grantButton");
        host.tap("hero#2", "heroSelectButton");
        host.await(stage -> shows(stage, "name", "Longbow Captain"), WAIT);
        host.tap("heroSelectButton");
        host.client(c -> c.getMinisterCount() == 1 && c.getHero(2).isMinister());
        host.await(stage -> shows(stage, "ministerSkill", "Minister skill: Scholarship"), WAIT);
        host.server(p -> ministers(p).size() == 1 && ministers(p).get(0).getAsInt() == 2);
        host.tap("cancelButton");
        host.tap("confirm");
        host.client(c -> c.getMinisterCount() == 0 && !c.getHero(2).isMinister());
        host.server(p -> ministers(p).size() == 0);

        // the heroes' tab: the knight commander trained with the siege engineer
        host.tap("tab3");
        host.await(stage -> shows(stage, "ownedHeroes", "Heroes 4/4"), WAIT);
        host.tap("hero#3", "heroSelectButton");
        host.await(stage -> shows(stage, "name", "Knight Commander"), WAIT);
        host.tap("reinforceButton");
        host.tap("hero#4", "heroSelectButton");
        host.tap("upgradeButton");
        host.client(c -> c.getHero(4) == null && c.getHero(3).getExp() > 0);
        int exp = PlayerActions.getCity().getHero(3).getExp();
        host.server(p -> hero(p, 4) == null && hero(p, 3).get("exp").getAsInt() == exp);
        host.await(stage -> find(stage.getRoot(), "expGainGauge") == null, WAIT); // the training's animation played out

        // the swordmaster at level 10 promoted with the longbow captain of his rank
        host.tap("back");
        host.tap("back");
        host.tap("hero#1", "heroSelectButton");
        host.tap("evolveButton");
        host.tap("hero#2", "heroSelectButton");
        host.tap("evolveButton");
        host.client(c -> c.getHero(2) == null && c.getHero(1).getTypeId() == 50012);
        host.await(stage -> shows(stage, "heroName", "Swordmaster") && shows(stage, "message", "Swordmaster is promoted to rank 2!"), WAIT);
        host.server(p -> hero(p, 2) == null && hero(p, 1).get("mid").getAsInt() == 50012);
        host.tap("close");

        // he is appointed from his page, then the knight commander can't be: the one seat is taken
        host.tap("ministerButton");
        host.client(c -> c.getHero(1).isMinister());
        host.tap("hero#3", "heroSelectButton");
        host.tap("ministerButton");
        host.await(stage -> "Every minister seat is taken.".equals(text(stage, "message")), WAIT);
        host.tap("confirm");
        host.server(p -> ministers(p).size() == 1 && !PlayerActions.getCity().getHero(3).isMinister());

        // the knight commander released
        host.tap("sellButton");
        host.tap("confirm");
        host.client(c -> c.getHero(3) == null && c.getHeroCount() == 1);
        host.server(p -> hero(p, 3) == null);

        // the hero book: every hero, one opened
        host.tap("dictionary");
        host.tap("hero#5", "heroSelectButton");
        host.await(stage -> find(stage.getRoot(), "closeButton") != null && shows(stage, "name", "Longbow Captain"), WAIT);
        host.tap("closeButton");
    }

    private static JsonArray ministers(JsonObject player) {
        JsonObject city = player.getAsJsonObject("city");
        return city.has("mn") ? city.getAsJsonArray("mn") : new JsonArray();
    }

    private static JsonObject hero(JsonObject player, int id) {
        for (JsonElement h : player.getAsJsonObject("city").getAsJsonArray("hr")) {
            if (h.getAsJsonObject().get("id").getAsInt() == id) {
                return h.getAsJsonObject();
            }
        }
        return null;
    }
}
