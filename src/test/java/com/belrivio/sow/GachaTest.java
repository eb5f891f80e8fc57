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
import static com.belrivio.sow.GameHost.text;

/**
 * The gacha as a player goes through it from the menu's Recruit: the crystal room's dialog, one
 * draw for an owned ticket, one for crystals, ten (and a bonus) for the bulk price, and a bulk draw
 * the crystals left can't pay — checked on the screen, the client's city and the game server.
 */
public class GachaTest {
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
    public void drawsOneWithATicketOneWithCrystalsAndTen() throws Exception {
        GameServer gameServer = new GameServer(GameServer.DEFAULT_PORT, new File(ASSETS, "data"), ASSETS);
        gameServer.newPlayers.fteCompleted = true;
        gameServer.newPlayers.loginRewardClaimed = true;
        gameServer.newPlayers.buildings.put(61002, 81001); // a knight hall Lv.1: room for four heroes
        gameServer.newPlayers.items.put(16025, 1); // a crystal recruit ticket
        gameServer.newPlayers.items.put(13002, 1); // a silver key
        gameServer.newPlayers.crystals = 600;
        host = GameHost.startGame(gameServer, home.getRoot());

        // the crystal room: the owned ticket makes one draw cost 1 ticket; it is drawn, the hero shown
        host.tap("gacha");
        host.await(stage -> shows(stage, "consumeItems", "600") && shows(stage, "title", "Hall of Hope"), WAIT);
        host.tap("gacha#1");
        host.await(stage -> shows(stage, "price", "1") && shows(stage, "remainCount", "1 left"), WAIT);
        host.tap("singleGacha");
        host.client(c -> c.getHeroCount() == 1 && PlayerActions.getPlayer().getInventory().getItemCount(16025) == 0);
        String name = PlayerActions.getCity().getHeroes().get(0).getName();
        host.await(stage -> shows(stage, "heroName", name), WAIT);
        host.server(p -> heroes(p) == 1 && !items(p).has("16025") && crystals(p) == 600);
        host.tap("close");

        // one for 50 crystals, then ten and a bonus one for 500
        host.tap("gacha#1");
        host.await(stage -> shows(stage, "price", "50") && shows(stage, "remainCount", "12 left"), WAIT);
        host.tap("singleGacha");
        host.client(c -> c.getHeroCount() == 2 && PlayerActions.getPlayer().getInventory().getCrystals() == 550);
        host.tap("close");
        host.tap("gacha#1");
        host.tap("bulkGacha");
        host.client(c -> c.getHeroCount() == 13 && PlayerActions.getPlayer().getInventory().getCrystals() == 50);
        host.await(stage -> text(stage, "hero#9", "level") != null && text(stage, "bonusHero", "level") != null, WAIT); // revealed
        host.server(p -> heroes(p) == 13 && crystals(p) == 50);
        host.await(stage -> shows(stage, "consumeItems", "50"), WAIT);
        host.tap("close");

        // ten more with 50 crystals left: refused on the client with what is owned
        host.tap("gacha#1");
        host.tap("bulkGacha");
        host.await(stage -> "Not enough crystals (you have 50).".equals(text(stage, "message")), WAIT);
        host.tap("confirm");
        host.server(p -> heroes(p) == 13 && crystals(p) == 50);
        host.tap("close");

        // the silver chest opened with the key: one of its wares shown and given
        host.tap("gacha#2");
        host.client(c -> PlayerActions.getPlayer().getInventory().getItemCount(13002) == 0);
        host.await(stage -> find(stage.getRoot(), "itemCount") != null, WAIT);
        host.server(p -> !items(p).has("13002") && items(p).size() == 1);
    }

    private static int heroes(com.google.gson.JsonObject player) {
        return player.getAsJsonObject("city").has("hr") ? player.getAsJsonObject("city").getAsJsonArray("hr").size() : 0;
    }

    private static int crystals(com.google.gson.JsonObject player) {
        return player.getAsJsonObject("it").get("crys").getAsInt();
    }
}
